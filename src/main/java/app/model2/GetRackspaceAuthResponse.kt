package app.model2

import java.io.Serializable
import ma.b_2

data class GetRackspaceAuthResponse (
		@b_2("access") val access : RackspaceAccess
) : Serializable {

	/**
	 * Returns the token id two levels down inside access.
	 */
	fun getTokenID() = access.token.id

}
