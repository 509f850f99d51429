/*
 * Request holding an optional initial parent id, which is null by default.
 */
package app.model2

data class GetWMAEventsRequest (
    val initialParentId: Int? = null
)
