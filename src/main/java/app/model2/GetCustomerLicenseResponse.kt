package app.model2

import java.io.Serializable
import ma.b_2

/**
 * errorCode and errorMessage are the only fields declared nullable here.
 */
data class GetCustomerLicenseResponse (
    @b_2("customerId")
    val customerId: Int,
    @b_2("address")
    val address: String,
    @b_2("licenses")
    val licenses: List<License2>,
    @b_2("HasHardCard")
    val hasHardCard: Boolean,
    @b_2("HardCardTypeID")
    val hardCardTypeId: Int,
    @b_2("errorCode")
    val errorCode: String?,
    @b_2("errorMessage")
    val errorMessage: String?
): Serializable
