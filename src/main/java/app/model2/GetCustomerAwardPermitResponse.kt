package app.model2

import ma.b_2

/**
 * The "HuntApps" key maps to applications, which has no default.
 */
data class GetCustomerAwardPermitResponse (
    @b_2("HuntApps")
    val applications: List<HuntApplication>)
