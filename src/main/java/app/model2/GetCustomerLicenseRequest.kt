package app.model2

import java.io.Serializable
import ma.b_2

/**
 * customerId is a String here, while CustomerLicenseData stores it as Int.
 */
data class GetCustomerLicenseRequest(
    @b_2("customerId")
    val customerId: String
) : Serializable
