package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Request body carrying a customer id.
 */
data class CustomerIdRequest(
    @b_2("customerId")   val customerId: String
): Serializable
