/*
 * Recomputes the event list for WmaListFragment when invoked with true; false returns without
 * changes. It starts from all sorted parent events. A filter label other than "root" narrows this
 * to one parent's events, and active filters then keep only events that match open check-ins. Two
 * branches follow: a name filter on eventStream, and a date-availability filter on a copy taken
 * before the name filter. Their intersection is written to the view model's events, and
 * defaultRange is then cleared.
 */
package app.ui2

import app.model2.WMAEvent

class EventFilterAction(private val fragment: WmaListFragment) : Function1<Any?, Unit> {

    override fun invoke(bol: Any?) {
        // The cast throws for null or a non-Boolean argument; only true goes on.
        if (!(bol as Boolean)) {
            return
        }

        var eventStream: List<WMAEvent>

        eventStream = fragment.viewModel.parentEvents.sortAllEvents()

        if (fragment.viewModel.filterLabel.value != null && fragment.viewModel.filterLabel.value!!.length > 0 && fragment.viewModel.filterLabel.value!! != "root") {
            val parentName = fragment.viewModel.filterLabel.value!!

            // The labeled run lets return@loop leave forEach at the first parent whose search
            // finds events; if none does, the list becomes empty, so a label matching no parent
            // shows nothing.
            run loop@ {

                fragment.viewModel.parentEvents.forEach { value ->

                    val events = value.findEventsFromParentName(parentName)
                    if (events.isNotEmpty()) {
                        eventStream = events
                        return@loop

                    }

                }

                eventStream = emptyList()
            }
        }

        if (fragment.viewModel.filtersActive.value == true) {
            val checkIns = fragment.viewModel.customerEvents

            // Only check-ins with no checkOutDate count; an event stays if any of them shares its
            // eventId.
            val pastCheckIns = checkIns.filter { it.checkOutDate == null }.toMutableList()

            val finalEvents: MutableList<WMAEvent> = mutableListOf()

            eventStream.forEach { event ->

                if (pastCheckIns.any { pastCheckIn -> event.eventId == pastCheckIn.eventId }) {
                    finalEvents.add(event)
                }
            }

            eventStream = finalEvents

        }

        // Date filtering starts from the events before the text query is applied
        var availableEvents: List<WMAEvent> = eventStream

        if (fragment.viewModel.selectedFilter.length > 0) {
            val finalEvents: MutableList<WMAEvent> = mutableListOf()

            eventStream.forEach { event ->
                if (event.displayName.contains(fragment.viewModel.selectedFilter, true)) {
                    finalEvents.add(event)
                }

            }

            eventStream = finalEvents
        }

        if (fragment.viewModel.startDate.value != null && fragment.viewModel.endDate.value != null) {
            val finalEvents: MutableList<WMAEvent> = mutableListOf()

            availableEvents.forEach { event ->

                if (event.isAvailable(fragment.viewModel.startDate.value!!, fragment.viewModel.endDate.value!!))
                    finalEvents.add(event)

            }

            availableEvents = finalEvents
        }

        // Example: the name filter keeps [A, B] and the date filter keeps [B, C], so events
        // becomes [B]; intersect follows eventStream's order and drops duplicates.
        fragment.viewModel.events.value = eventStream.intersect(availableEvents.toSet()).toList()

        fragment.viewModel.defaultRange.value = false

    }

}
