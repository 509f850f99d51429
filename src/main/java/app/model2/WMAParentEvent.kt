/*
 * Models a tree of locations, each holding its own events and child locations, and walks it
 * recursively to gather events for a whole subtree, for subtrees with a given location name, or to
 * find the path to a named location.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class WMAParentEvent(
        @SerializedName("Events") val events: List<WMAEvent>?,
        @SerializedName("Children") val childEvents: List<WMAParentEvent>?,
        @SerializedName("LocationID") val locationId: Int,
        @SerializedName("LocationName") val locationName: String,
        @SerializedName("LocationParentID") val parentLocationId: Int,
        @SerializedName("EventsCount") val eventsCount: Int
) {
    /**
     * Depth-first: own events first, then each child's subtree in order; null lists add nothing.
     */
    fun getAllEvents(): List<WMAEvent> {
        val allEvents = mutableListOf<WMAEvent>()
        events?.let {
            allEvents.addAll(events)
        }
        childEvents?.let {
            childEvents.forEach { childEvent ->
                val childEvents = childEvent.getAllEvents()
                allEvents.addAll(childEvents)
            }
        }
        return allEvents
    }

    fun findEventsFromParentName(name: String): List<WMAEvent> {
        // A match takes its whole subtree without searching deeper, so nested matches are not
        // counted twice.
        return if (locationName == name) {
            getAllEvents()
        } else {
            val events = mutableListOf<WMAEvent>()
            childEvents?.let {
                childEvents.forEach { child ->
                    events.addAll(child.findEventsFromParentName(name))
                }
            }
            events
        }
    }

    // Chain of locations from this one down to the one named [name], or null if it is not below this one
    fun getPathFromParentName(name: String, currentPath: List<WMAParentEvent> = listOf()): List<WMAParentEvent>? {
        val updatedPath = currentPath + this
        return if (locationName == name) {
            updatedPath
        } else {
            // Children are tried in order; the first non-null path wins.
            childEvents?.firstNotNullOfOrNull { child ->
                child.getPathFromParentName(name, updatedPath)
            }
        }
    }
}
