/*
 * Request holding a customer id and an expiration threshold, in days, that defaults to zero.
 */
package app.model2

data class GetCustomerHardCardRequest(
    val customerId: String,
    val expirationThresholdDays: Int = 0
)
