package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Request body carrying a customer id.
 */
data class CustomerIdRequest(
    @SerializedName("customerId")   val customerId: String
): Serializable
