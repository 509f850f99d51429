/*
 * Routes a tapped event to its harvest report form. It picks the post-event form when the check-in
 * status is CheckOut and the pre-event form otherwise, opens that form at once if it is stored
 * locally, or starts a background fetch when only its ID is known.
 */
package app.ui2

import com.talderix.gooutdoors.MainActivity
import app.model2.WMAEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A handler for events that involve [WmaListFragment].
 */
class EventSelectionHandler(private val fragment: WmaListFragment) : Function1<WMAEvent?, Unit> {

    /**
     * A null event does nothing. A missing or non-numeric query gives customer 0.
     */
    override fun invoke(p1: WMAEvent?) {
        val event = p1
        if(event != null) {
            val status = fragment.viewModel.getCheckInStatus(event.eventId)
            // The open sign-in is the customer's entry for this event with no check-out date; its
            // id, or null, goes into the record.
            val checkIn = fragment.viewModel.customerEvents.firstOrNull { it.eventId == event.eventId && it.checkOutDate == null }
            val record = WMAInfo(customerId = fragment.viewModel.searchText.value?.toIntOrNull() ?: 0, eventState = status, WMAEventID = event.eventId, WMASignInID = checkIn?.id, displayName = event.displayName)
            val formId = when(status) {
                CheckInStatus.CheckOut -> event.eventFormId
                else -> event.preEventFormId
            }
            val form = fragment.getService().findGameCheckForm(formId)
            if(form != null) {
                fragment.viewModel.searchText.value?.let { HarvestReportFragment.customerId = it }
                (fragment.activity as MainActivity).changeFragment(HarvestReportFragment(form, null, false, null, record))
            }
            else if(formId != null)
                CoroutineScope(Dispatchers.IO).launch { EventSelectionCoroutine(fragment, formId, event, record).run() }
            // The selection is cleared in every non-null case, including when the form ID is null
            // and nothing opens.
            fragment.viewModel.selectedEvent.value = null
        }
    }

}
