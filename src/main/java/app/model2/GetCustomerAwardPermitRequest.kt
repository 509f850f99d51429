/*
 * Holds the customer id sent in an award permit lookup request.
 */
package app.model2

data class GetCustomerAwardPermitRequest (
    val customerId: String
)
