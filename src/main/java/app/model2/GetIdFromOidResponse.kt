/*
 * Carries the "CustomerID" number from a JSON response, read into cid.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetIdFromOidResponse(
    @SerializedName("CustomerID")
    val cid: Int
) : Serializable
