package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Only FullSSNRequired has a default; the other three must be passed, possibly as null.
 */
data class GetCustomerIdResponse(
    @b_2("FullSSNRequired")
    val FullSSNRequired: Boolean? = null,
    @b_2("customers")
    val customers: List<CustomerInfo>?,
    @b_2("errorCode")
    val errorCode: String?,
    @b_2("errorMessage")
    val errorMessage: String?
) : Serializable
