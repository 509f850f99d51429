/*
 * Tests how CheckInViewModel picks the action offered for an area event and its initial date
 * filter. Each test builds a fresh view model and assigns its customerEvents and pendingRequests
 * lists directly. Check-out settings come from the static ConfigHolder.config, which clearConfig
 * nulls after every test so one test's setting cannot leak into the next.
 */
package app.harvest

import app.model2.Config
import app.model2.CustomerWMAEvent
import app.model2.SaveWMAEventRequest
import app.model2.WMAEventsSettings
import app.ui2.CheckInStatus
import config.ConfigHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/** Which action an area event offers (check in, check out, not required, queued offline). */
@RunWith(RobolectricTestRunner::class)
class CheckInViewModelTest {
    @After
    fun clearConfig() {
        ConfigHolder.config = null
    }

    /**
     * Builds a check-in for eventId made now: a null checkOut leaves it open and a date marks it
     * checked out, while id 1 and customer 7 stay fixed.
     */
    private fun checkIn(eventId: Int, checkOut: Date?) =
        CustomerWMAEvent(id = 1, eventId = eventId, checkInDate = Date(), checkOutDate = checkOut, groupLeaderCustomerId = null, customerId = 7)

    @Test
    fun openCheckInOffersCheckOutOnlyWhenCheckOutIsEnabled() {
        val vm = CheckInViewModel()
        vm.customerEvents = listOf(checkIn(5, null), checkIn(6, Date()))
        ConfigHolder.config = Config(wmaEventsSettings = WMAEventsSettings(WMACheckOutEnabled = true))
        // Event 5 is still open and event 6 is checked out. With check-out enabled, the open one
        // offers CheckOut and the closed one offers CheckIn again; disabling it turns these into
        // CheckIn and NotRequired.
        assertEquals(CheckInStatus.CheckOut, vm.getCheckInStatus(5))
        assertEquals(CheckInStatus.CheckIn, vm.getCheckInStatus(6))
        ConfigHolder.config = Config(wmaEventsSettings = WMAEventsSettings(WMACheckOutEnabled = false))
        assertEquals(CheckInStatus.CheckIn, vm.getCheckInStatus(5))
        assertEquals(CheckInStatus.NotRequired, vm.getCheckInStatus(6))
    }

    @Test
    fun aQueuedOfflineSubmissionWinsOverEverything() {
        val vm = CheckInViewModel()
        vm.customerEvents = listOf(checkIn(5, null))
        vm.pendingRequests = listOf(SaveWMAEventRequest(wmaEventId = 5))
        ConfigHolder.config = Config(wmaEventsSettings = WMAEventsSettings(WMACheckOutEnabled = true))
        // The queued request for event 5 yields OfflineSubmissionPending, although the open
        // check-in and enabled check-out would otherwise give CheckOut.
        assertEquals(CheckInStatus.OfflineSubmissionPending, vm.getCheckInStatus(5))
    }

    @Test
    fun filtersStartFromTodayThroughTheEndOfTomorrow() {
        val vm = CheckInViewModel()
        val zone = ZoneId.systemDefault()
        val today = LocalDate.now(zone)
        assertEquals(Date.from(today.atStartOfDay(zone).toInstant()), vm.startDate.value)
        // The expected range is worked out in the system default zone, running from midnight today
        // to one second before midnight after tomorrow. For a today of day D, that is D 00:00:00
        // to D+1 23:59:59.
        assertEquals(Date.from(today.plusDays(2).atStartOfDay(zone).minusSeconds(1).toInstant()), vm.endDate.value)
        assertEquals(true, vm.defaultRange.value)
        // With no events loaded the results text reads "0 Results".
        assertEquals("0 Results", vm.getResultsText())
    }
}
