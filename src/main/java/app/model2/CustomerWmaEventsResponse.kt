/*
 * Holds a list of CustomerWMAEvent objects, and its toString labels them
 * GetCustomerWMAEventsResponse.
 */
package app.model2

data class CustomerWmaEventsResponse (
    val events: List<CustomerWMAEvent>
) {
    override fun toString(): String {
        return "GetCustomerWMAEventsResponse(events=$events)"
    }
}
