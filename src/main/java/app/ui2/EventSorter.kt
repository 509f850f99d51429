/*
 * Flattens the events of every parent into one list and returns a new list sorted by displayName
 * in ascending order, with null names first.
 */
package app.ui2

import app.model2.WMAEvent
import app.model2.HarvestType
import app.model2.WMAParentEvent

fun List<WMAParentEvent>.sortAllEvents(): List<WMAEvent> {
    val allEvents = flatMap { it.getAllEvents() }
    // Sort by name
    val comparator = when (HarvestType.ASC) {
        HarvestType.ASC -> Comparator<WMAEvent> { o1, o2 -> compareValues(o1.displayName, o2.displayName) }
        HarvestType.DESC -> Comparator<WMAEvent> { o1, o2 -> compareValues(o2.displayName, o1.displayName) }
    }
    // sortedWith is stable, so events with equal names keep their flattened order, parent by
    // parent.
    return allEvents.sortedWith(comparator)
}
