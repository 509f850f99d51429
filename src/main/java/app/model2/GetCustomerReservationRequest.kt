package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Unlike the Int IDs elsewhere, the customer ID is carried here as a String.
 */
data class GetCustomerReservationRequest(
    @b_2("customerID") val customerID: String
) : Serializable
