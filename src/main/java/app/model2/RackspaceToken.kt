/*
 * Holds a token id that is read from the JSON key "id".
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RackspaceToken(
	@SerializedName("id") val id: String
) : Serializable
