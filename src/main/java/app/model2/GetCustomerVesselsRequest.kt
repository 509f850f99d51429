/*
 * Request for a customer's vessels; includeExpiredDaysLast defaults to zero.
 */
package app.model2

data class GetCustomerVesselsRequest(val customerId: String, val includeExpiredDaysLast: Int = 0)
