package jobs

import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import app.model2.AppConfig
import app.model2.SaveWMAEventRequest
import app.model2.WMAEvent
import app.ui.WmaEventAdapter
import app.ui2.CheckInStatus
import app.ui2.WmaListFragment
import com.iotb.gooutdoorsBHS.R
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.DataManager
import com.talderix.gooutdoors.services.EncryptionService
import com.talderix.gooutdoors.services.WMAService
import com.talderix.gooutdoors.services.saveOfflineWMAForms
import com.talderix.gooutdoors.services.saveWMAForm
import harvest.DateFormats
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppSession
import java.util.Date

/** WMA check-in and check-out from the side menu, online and offline, for the server's customer 4100231. */
@RunWith(RobolectricTestRunner::class)
class WmaJobsTest {

    private fun current(a: MainActivity): Fragment? = a.supportFragmentManager.findFragmentById(R.id.content)

    private fun dialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { AppSession.texts(it.window!!.decorView) }

    private fun tapDialog(text: String) = AppSession.tap(ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView, text)

    /**
     * Home, after the guest adds their licence through My Licenses (birth date, last name, SSN last four) and then
     * Riley Brooks's (same birth date and last four as Rowan Brooks: the full SSN picks her), who is not primary;
     * then the WMA page.
     */
    private fun wmaPage(): MainActivity {
        val a = AppSession.home()
        AppSession.addLicence(a)
        AppSession.addSecondHolder(a)
        val menu = a.sideMenu.menu
        a.onNavigationItemSelected((0 until menu.size()).map { menu.getItem(it) }.first { it.title == "WMA Check In / Out" })
        AppSession.waitFor { (current(a) as? WmaListFragment)?.binding?.eventRecycler?.adapter?.itemCount ?: 0 > 0 }
        return a
    }

    /** Picks the holder whose customer id is [id] in the page's holder list. */
    private fun pickHolder(a: MainActivity, id: Int) {
        val spinner = (current(a) as WmaListFragment).binding.spinner
        spinner.setSelection((0 until spinner.adapter.count).first { (spinner.adapter.getItem(it) as app.model2.CodeTableValue).id == id.toString() })
        AppSession.waitFor { (current(a) as WmaListFragment).viewModel.searchText.value == id.toString() }
        AppSession.idle(5)
    }

    /** The event list's row of [event], scrolled into view as the user does. */
    private fun row(a: MainActivity, event: String): View {
        val list = (current(a) as WmaListFragment).binding.eventRecycler
        list.scrollToPosition((list.adapter as WmaEventAdapter).events.indexOfFirst { it.displayName == event })
        AppSession.idle(5)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { event in AppSession.texts(it) }
    }

    /** Taps the button ([button] is its label) of [event]'s row; the event's form opens. */
    private fun tapEvent(a: MainActivity, event: String, button: String) {
        AppSession.tap(row(a, event), button)
        AppSession.waitFor { screen(a).findViewById<ViewGroup>(R.id.formRecyclerView)?.childCount ?: 0 > 0 }
    }

    /** The screen, laid out tall enough that every row of a form is bound. */
    private fun screen(a: MainActivity): View {
        val d = a.window.decorView
        fun force(v: View) { v.forceLayout(); if (v is ViewGroup) for (i in 0 until v.childCount) force(v.getChildAt(i)) }
        force(d)
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        d.layout(0, 0, 1080, 20000)
        return d
    }

    /** Answers the form question labelled [label]: types [text], or picks the choice whose id is [text]. */
    private fun answer(a: MainActivity, label: String, text: String) {
        val list = screen(a).findViewById<ViewGroup>(R.id.formRecyclerView)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { label in AppSession.texts(it) }
        val box = row.findViewById<View>(R.id.formQuestionEditText) as? EditText
        if (box != null && box.isShown) box.setText(text)
        else {
            fun spinner(v: View): Spinner? = v as? Spinner ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { spinner(g.getChildAt(it)) } }
            val s = spinner(row)!!
            s.setSelection((0 until s.adapter.count).first { s.adapter.getItem(it).toString().contains("id=$text,") })
        }
        AppSession.idle()
    }

    /** Sends the form and confirms "Submit this harvest report?". */
    private fun submit(a: MainActivity) {
        AppSession.tap(screen(a), "Submit")
        tapDialog("Ok")
        AppSession.waitFor { dialogs().any { "WMA Event" in it || "check in" in it || "check out" in it } }
    }

    /**
     * Online: a check-in then a check-out of the holder who is not primary reach the server, which answers each
     * with the visit's sign-in number; back on the list, the holder's visit shows as checked in at once.
     */
    @Test
    fun checkInThenCheckOut() {
        val a = wmaPage()
        pickHolder(a, 4100487)
        tapEvent(a, "Oahe Downstream - Pheasant Season", "Check-In")
        answer(a, "People in your party *", "2")
        submit(a)
        val checkedIn = dialogs().joinToString()
        val signIn = Regex("check in to Oahe Downstream - Pheasant Season \\((\\d+)\\)").find(checkedIn)?.groupValues?.get(1)
        assertTrue(checkedIn, checkedIn.contains("You have successfully completed the") && signIn != null && signIn != "0")
        tapDialog("Ok")
        AppSession.waitFor { current(a) is WmaListFragment }
        pickHolder(a, 4100487)
        AppSession.waitFor { AppSession.texts(row(a, "Oahe Downstream - Pheasant Season")).contains("Check-Out") } // the list is fetched again
        assertTrue(AppSession.texts(row(a, "Oahe Downstream - Pheasant Season")).toString(), AppSession.texts(row(a, "Oahe Downstream - Pheasant Season")).contains("Check-Out"))
        tapEvent(a, "Oahe Downstream - Pheasant Season", "Check-Out")
        answer(a, "Did you harvest game? *", "true")
        answer(a, "Hours hunted *", "5")
        submit(a)
        assertTrue(dialogs().toString(), dialogs().contains("You have successfully completed the check out from Oahe Downstream - Pheasant Season ($signIn)"))
        tapDialog("Ok")
        assertTrue(AppSession.texts(row(a, "Oahe Downstream - Pheasant Season")).contains("Check-In"))
    }

    /** Offline: with no connection the check-in is kept and shown pending; when the connection returns it is sent. */
    @Test
    fun offlineCheckInIsSentWhenTheConnectionReturns() {
        val a = wmaPage()
        pickHolder(a, 4100487)
        tapEvent(a, "Farm Island - Archery Deer", "Check-In")
        answer(a, "People in your party *", "1")
        val connectivity = shadowOf(a.getSystemService(ConnectivityManager::class.java))
        connectivity.setDefaultNetworkActive(false)
        submit(a)
        assertTrue(dialogs().toString(), dialogs().contains("Your WMA Event has been saved for offline submission"))
        tapDialog("Ok")
        AppSession.waitFor { current(a) is WmaListFragment }
        pickHolder(a, 4100487)
        assertTrue(AppSession.texts(row(a, "Farm Island - Archery Deer")).toString(), AppSession.texts(row(a, "Farm Island - Archery Deer")).contains("Pending Submission"))
        assertEquals(listOf(9201), a.dataManager.offlineWmaSubmissions.map { it.wmaEventId })
        connectivity.setDefaultNetworkActive(true) // the system tells the app's network callback
        AppSession.waitFor { dialogs().any { it.startsWith("Success checking in") } }
        assertTrue(dialogs().toString(), dialogs().any { Regex("Success checking in to Farm Island - Archery Deer \\(73\\d+\\)").containsMatchIn(it) })
        assertTrue(a.dataManager.offlineWmaSubmissions.isEmpty())
    }

    /** A check-in the server refuses (the customer checked in to this all-year area from another phone) shows the server's reason. */
    @Test
    fun aRefusedCheckInShowsTheServersReason() {
        val a = wmaPage()
        val elsewhere = SaveWMAEventRequest(encryptedCid = EncryptionService(a).encryptCid("4100231")!!, wmaEventId = 9102, formId = 201,
            checkInDate = DateFormats.formatDate(Date(), "yyyy-MM-dd'T'HH:mm:ss"))
        runBlocking { WMAService(a).saveWMAForm(elsewhere) }
        tapEvent(a, "Oahe Downstream - Dog Training Area", "Check-In")
        answer(a, "People in your party *", "1")
        submit(a)
        assertTrue(dialogs().toString(), dialogs().containsAll(listOf("Error",
            "There was a problem upon check in to Oahe Downstream - Dog Training Area\nAlready checked in to Oahe Downstream - Dog Training Area")))
    }

    /** The offline queue sends check-ins before check-outs, keeps a failure with its attempt counted, and drops it at the third. */
    @Test
    fun offlineQueueSendsCheckInsFirstAndGivesUpAtTheThirdFailure() {
        AppSession.startServer()
        val context = RuntimeEnvironment.getApplication()
        val config = AppConfig.fromJson(context.assets.open("config.json").bufferedReader().readText()).config!!
        val data = DataManager(context, null)
        val service = WMAService(ApiClientFactory(config, config.authToken, config.urls), data)
        val cid = EncryptionService(context).encryptCid("4100487")!!
        val now = DateFormats.formatDate(Date(), "yyyy-MM-dd'T'HH:mm:ss")
        fun queued(event: Int, state: CheckInStatus, attempt: Int) = SaveWMAEventRequest(encryptedCid = cid, wmaEventId = event, eventState = state,
            attempt = attempt, checkInDate = now.takeIf { state == CheckInStatus.CheckIn }, checkOutDate = now.takeIf { state == CheckInStatus.CheckOut })
        data.offlineWmaSubmissions = listOf(queued(9102, CheckInStatus.CheckOut, 0), queued(9102, CheckInStatus.CheckIn, 0),
            queued(1, CheckInStatus.CheckIn, 0), queued(2, CheckInStatus.CheckIn, 2))
        val sent = runBlocking { saveOfflineWMAForms(service) }
        assertEquals(listOf(CheckInStatus.CheckIn, CheckInStatus.CheckOut), sent.map { it.eventState })
        assertEquals(sent[0].signInId, sent[1].signInId)
        assertEquals(listOf(1 to 1), data.offlineWmaSubmissions.map { it.wmaEventId to it.attempt })
    }

    /** A check-in saved offline while the queue is being sent stays queued beside the one that failed. */
    @Test
    fun aCheckInSavedWhileTheQueueIsSentIsKept() {
        val context = RuntimeEnvironment.getApplication()
        val config = AppConfig.fromJson(context.assets.open("config.json").bufferedReader().readText()).config!!
        val data = DataManager(context, null)
        val service = WMAService(ApiClientFactory(config, config.authToken, config.urls), data)
        data.offlineWmaSubmissions = listOf(SaveWMAEventRequest(wmaEventId = 1))
        val saveAnother = { data.offlineWmaSubmissions = data.offlineWmaSubmissions + SaveWMAEventRequest(wmaEventId = 2) }
        AppSession.withServerFailing(saveAnother) { runBlocking { saveOfflineWMAForms(service) } }
        assertEquals(listOf(2 to 0, 1 to 1), data.offlineWmaSubmissions.map { it.wmaEventId to it.attempt })
    }

    /** The event list's date range keeps events that overlap it, all-year events (no end) included once started. */
    @Test
    fun theListKeepsEventsOverlappingTheChosenDates() {
        fun event(start: String, end: String?) = WMAEvent(true, 1, "E", false, DateFormats.parse(start)!!, end?.let { DateFormats.parse(it)!! },
            1, "L", "", 201, 202, 0, 5, false, 1, 1, 5)
        val from = DateFormats.parse("2026-12-17T00:00:00")!!
        val to = DateFormats.parse("2026-12-18T23:59:59")!!
        assertTrue(event("2026-10-01T00:00:00", "2027-01-31T23:59:59").isAvailable(from, to))
        assertTrue(event("2026-01-01T00:00:00", null).isAvailable(from, to))
        assertTrue(!event("2026-10-01T00:00:00", "2026-12-16T23:59:59").isAvailable(from, to))
        assertTrue(!event("2026-12-19T00:00:00", null).isAvailable(from, to))
    }
}

