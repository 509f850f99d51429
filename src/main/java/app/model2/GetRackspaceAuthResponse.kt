/*
 * Wraps a Gson-parsed auth response; tokenID reads the id from access.token.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetRackspaceAuthResponse (
		@SerializedName("access") val access : RackspaceAccessObject
) : Serializable {

	val tokenID get() = access.token.id

}
