/*
 * Robolectric tests for the rules and error paths behind the information pages: a Gson round trip
 * that must keep a WMA event's start date, and pages that refuse with an alert when no customer is
 * synced or the device is offline. Shown dialogs are read back as text through dialogTexts, and
 * open waits on an alert's text rather than on a page change. Between steps the test dismisses
 * every dialog, so an earlier alert cannot satisfy a later wait. The network is cut only after the
 * reservations check, which therefore runs online.
 */
package jobs

import android.content.Context
import android.net.ConnectivityManager
import app.model2.WMAEvent
import com.google.gson.reflect.TypeToken
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import harvest.DateFormats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppSession

/** The rules and error paths the information pages rest on. */
@RunWith(RobolectricTestRunner::class)
class InfoRulesTest {

    /**
     * Gathers the texts of every dialog Robolectric has recorded that is still showing, so
     * dismissed alerts drop out of each check.
     */
    private fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { AppSession.texts(it.window!!.decorView) }

    /** The side menu's [title] entry tapped; returns once a dialog says [says]. */
    private fun open(a: MainActivity, title: String, says: String) {
        val menu = a.sideMenu.menu
        // Takes the first item whose title matches exactly; an unknown title throws
        // NoSuchElementException before any tap.
        a.onNavigationItemSelected((0 until menu.size()).map { menu.getItem(it) }.first { it.title == title })
        AppSession.waitFor { dialogTexts().contains(says) }
    }

    /** WMA events are stored with the app's Gson and read back with it: their dates must survive. */
    @Test
    fun storedWmaEventsKeepTheirDates() {
        // The API client's own Gson factory is used, so the date format on write and on read is
        // the one the app stores events with.
        val gson = ApiClientFactory.GsonProvider.createGson()
        val start = DateFormats.parse("2026-10-01T06:30:00")!!
        // Only the start date is compared below; the other positional arguments just fill the
        // constructor.
        val event = WMAEvent(true, 9101, "Pheasant", false, start, null, 11, "Oahe", "", 201, 202, 10, 40, true, 1, 6, 40)
        // The anonymous TypeToken subclass keeps the List<WMAEvent> element type, which erasure
        // would drop, so the items come back as WMAEvent.
        val back: List<WMAEvent> = gson.fromJson(gson.toJson(listOf(event)), object : TypeToken<List<WMAEvent>>() {}.type)
        // Date equality compares milliseconds, so losing seconds or shifting the time zone in the
        // round trip fails this.
        assertEquals(start, back[0].eventStartDate)
    }

    /** No synced customer: reservations say how to sync one; offline: sunrise/sunset and regulations refuse with a reason. */
    @Test
    fun withoutCustomerOrNetworkThePagesSayWhy() {
        val a = AppSession.home()
        open(a, "My Reservations", "No Synced Customer Account")
        assertTrue(dialogTexts().toString(), dialogTexts().contains("No Synced Customer Account"))
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }

        // With no active network info, the shadowed connectivity manager reports no connection for
        // every later check.
        shadowOf(a.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        open(a, "Sunrise / Sunset", "Sunrise & Sunset data is unavailable or no internet connection is available at this time")
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Sunrise & Sunset data is unavailable or no internet connection is available at this time"))
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        val menu = a.sideMenu.menu
        // The menu is tapped directly here instead of through open, because the offline alert
        // appears only after Online Regulations is tapped.
        a.onNavigationItemSelected((0 until menu.size()).map { menu.getItem(it) }.first { it.title == "Regulations" })
        AppSession.tap(a.window.decorView, "Online Regulations")
        AppSession.waitFor { dialogTexts().contains("Internet connection is required for this feature to work.") }
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Internet connection is required for this feature to work."))
    }
}
