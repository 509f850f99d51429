/*
 * Carries a customer ID and device ID, which Gson names CustomerId and DeviceId.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AddBiometricTokenRequest(
        @SerializedName("CustomerId") val customerId:Int,
        @SerializedName("DeviceId") val deviceId:String
): Serializable
