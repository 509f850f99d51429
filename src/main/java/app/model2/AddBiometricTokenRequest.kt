package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Both fields are required: neither has a default value, and neither can be null.
 */
data class AddBiometricTokenRequest(
        @b_2("CustomerId") val customerId:Int,
        @b_2("DeviceId") val deviceId:String
): Serializable
