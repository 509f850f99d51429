/*
 * Serializable request body carrying a customer ID under key customerID.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetCustomerReservationRequest(
    @SerializedName("customerID") val customerID: String
) : Serializable
