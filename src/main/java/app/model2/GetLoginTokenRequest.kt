/*
 * Bundles a customer id, device id and requesting URL under the JSON keys named by SerializedName
 * for Gson.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetLoginTokenRequest(
    @SerializedName("CustomerId")   val customerId: Int,
    @SerializedName("DeviceId")     val deviceId: String,
    @SerializedName("RequestingUrl")    val requestingUrl: String,
): Serializable
