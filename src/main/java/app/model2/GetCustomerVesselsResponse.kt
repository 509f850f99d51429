/*
 * Wraps a non-null list of Vessel values as one response body.
 */
package app.model2

data class GetCustomerVesselsResponse(
    val vessels: List<Vessel>
)
