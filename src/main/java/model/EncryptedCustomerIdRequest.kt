package model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Asks for a customer's records by the encrypted customer id. */
data class EncryptedCustomerIdRequest(
    @SerializedName("encryptedCustomerId") val encryptedCustomerId: String,
    @SerializedName("applicationId") val applicationId: Int
) : Serializable
