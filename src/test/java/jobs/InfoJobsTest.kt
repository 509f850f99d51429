package jobs

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.FeedingPageFragment
import app.ui2.HuntingRegulationFragment
import app.ui2.MapPageFragment
import app.ui2.PdfPreviewFragment
import app.ui2.SolarLunarPageFragment
import app.ui2.TideFragment
import app.ui2.WebPageFragment
import com.iotb.gooutdoorsBHS.R
import com.talderix.gooutdoors.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppSession
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The information pages, each opened from the side menu as a user does. */
@RunWith(RobolectricTestRunner::class)
class InfoJobsTest {

    private fun current(a: MainActivity) = a.supportFragmentManager.findFragmentById(R.id.content)

    /** The side menu's [title] entry tapped; returns once a new page is in place. */
    private fun open(a: MainActivity, title: String) {
        val before = current(a)
        val menu = a.sideMenu.menu
        a.onNavigationItemSelected((0 until menu.size()).map { menu.getItem(it) }.first { it.title == title })
        AppSession.waitFor { current(a).let { it != null && it !== before && it.isResumed } }
        AppSession.idle(5)
    }

    private fun shown(a: MainActivity) = AppSession.texts(a.window.decorView)

    private fun dialogWith(text: String): Dialog =
        ShadowDialog.getShownDialogs().last { it.isShowing && AppSession.texts(it.window!!.decorView).contains(text) }

    private fun firstEditText(v: View): EditText? = v as? EditText
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstEditText(g.getChildAt(it)) } }

    /** The page at [url] (as the web view or browser is sent there) answers 200 with a page containing [text]. */
    private fun loads(url: String, text: String) {
        val c = URL(url).openConnection() as HttpURLConnection
        assertEquals(url, 200, c.responseCode)
        val page = c.inputStream.bufferedReader().readText()
        assertTrue(page, page.contains(text))
    }

    /** The station pin tapped on the map page (found by its title, as a screen reader does), then its info window. */
    private fun tapPin(a: MainActivity, title: String) {
        val root = a.window.decorView
        val pins = ArrayList<View>()
        AppSession.waitFor { pins.clear(); root.findViewsWithText(pins, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION); pins.any { it.isShown } }
        val before = current(a)
        val pin = pins.first { it.isShown }
        pin.performClick()
        AppSession.idle()
        val info = ArrayList<View>()
        root.findViewsWithText(info, title, View.FIND_VIEWS_WITH_TEXT)
        info.firstOrNull { it !== pin && it.isShown && (it as TextView).text.startsWith(title) }?.performClick()
        AppSession.waitFor { current(a) !== before }
    }

    /** Key dates: no categories prompts sign-up; signing up for big game lists its key dates from the server. */
    @Test
    fun keyDatesAfterSignUp() {
        val a = AppSession.home()
        open(a, "Key Dates")
        AppSession.tap(dialogWith("Sign up for key dates to view upcoming seasons & events").window!!.decorView, "Ok")
        AppSession.tap(a.window.decorView, "Key Date Signup")
        AppSession.tap(a.window.decorView, "Big Game")
        a.onBackPressed()
        AppSession.waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && AppSession.texts(it.window!!.decorView).contains("No Thanks") } }
        AppSession.tap(dialogWith("Would you like to receive notifications for the selected Key Dates?").window!!.decorView, "No Thanks")
        assertEquals(0, a.dataManager.getPreferences("SD").getInt("KeyDatePushNotificationAvailable", -1))
        val texts = shown(a)
        // the server dates the application window (June 1-20) in its cycle not yet over
        val today = LocalDate.now()
        val year = if (today.isAfter(LocalDate.of(today.year, 6, 20))) today.year + 1 else today.year
        assertTrue(texts.toString(), texts.containsAll(listOf("East River Deer", "June 01, $year", "Application Starts")))
    }

    /**
     * Regulations: the online list comes from the regulations server; two downloads land in the downloaded list, each opens
     * in the viewer with its pages (the hunting handbook has one, the fishing handbook two), and one can be deleted.
     */
    @Test
    fun regulationsDownloadViewAndDelete() {
        val a = AppSession.home()
        open(a, "Regulations")
        AppSession.tap(a.window.decorView, "Online Regulations")
        AppSession.waitFor { shown(a).containsAll(listOf("Hunting Handbook 2026", "Fishing Handbook 2026")) }
        assertTrue(shown(a).toString(), shown(a).containsAll(listOf("Hunting Handbook 2026", "Fishing Handbook 2026")))
        val list = a.findViewById<RecyclerView>(R.id.huntingRegulationRecyclerView)
        fun row(title: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { title in AppSession.texts(it) }
        val hunting = File(a.externalCacheDir, "regulations/Hunting_Handbook_2026")
        val fishing = File(a.externalCacheDir, "regulations/Fishing_Handbook_2026")
        row("Hunting Handbook 2026").findViewById<View>(R.id.ivDownload).performClick()
        AppSession.waitFor { hunting.listFiles()?.size == 2 }
        row("Fishing Handbook 2026").findViewById<View>(R.id.ivDownload).performClick()
        AppSession.waitFor { fishing.listFiles()?.size == 2 }
        assertEquals(2, hunting.listFiles()?.size)
        assertEquals(2, fishing.listFiles()?.size)
        a.onBackPressed(); AppSession.idle()
        AppSession.tap(a.window.decorView, "Downloaded Regulations")
        for ((title, pages) in listOf("Hunting Handbook 2026" to 1, "Fishing Handbook 2026" to 2)) {
            AppSession.tap(a.window.decorView, title)
            AppSession.waitFor { current(a) is PdfPreviewFragment }
            val viewer = current(a) as PdfPreviewFragment
            assertEquals(title, pages, viewer.pdfLoader!!.adapter!!.count)
            a.onBackPressed()
            AppSession.waitFor { current(a) !is PdfPreviewFragment && shown(a).contains("Fishing Handbook 2026") }
        }
        val downloaded = a.findViewById<RecyclerView>(R.id.huntingRegulationRecyclerView)
        (0 until downloaded.childCount).map { downloaded.getChildAt(it) }.first { "Hunting Handbook 2026" in AppSession.texts(it) }
            .findViewById<View>(R.id.ivDeleteDownload).performClick()
        AppSession.tap(dialogWith("Are you sure you want to delete?").window!!.decorView, "Delete")
        assertTrue(!hunting.exists())
    }

    /** With two holders added the WMA page lists the server's events for the primary. */
    @Test
    fun wmaEventsListed() {
        val a = AppSession.home()
        AppSession.addLicence(a)
        AppSession.addSecondHolder(a)
        open(a, "WMA Check In / Out")
        AppSession.waitFor { shown(a).contains("Farm Island - Archery Deer") }
        val texts = shown(a)
        assertTrue(texts.toString(), texts.containsAll(listOf("Jordan Avery : 4100231", "Farm Island - Archery Deer")))
    }

    /** My reservations: the primary holder's two reservations from the server, each shown once; the holder list, built again, has each holder once. */
    @Test
    fun myReservationsListed() {
        val a = AppSession.home()
        AppSession.addLicence(a)
        AppSession.addSecondHolder(a)
        open(a, "My Reservations")
        val rows = a.findViewById<RecyclerView>(R.id.myReservationRecyclerview)
        AppSession.waitFor { shown(a).contains("West Bend Recreation Area") }
        AppSession.idle(10) // the page's spinner asks again once it is laid out
        val texts = shown(a)
        assertTrue(texts.toString(), texts.containsAll(listOf("Farm Island Recreation Area", "Site: C-14", "West Bend Recreation Area")))
        assertEquals(2, rows.adapter!!.itemCount)
        assertEquals(texts.toString(), 1, texts.count { it == "Farm Island Recreation Area" })
        // Back on the page from another one, its holder list offers each holder once.
        val page = current(a)
        open(a, "Social Media")
        a.onBackPressed()
        AppSession.waitFor { current(a) === page && page!!.isResumed }
        assertEquals(2, a.findViewById<android.widget.Spinner>(R.id.reservationSpinner).adapter.count)
    }

    /** Feeding times: changing the location geocodes the place and lists the solunar days there. */
    @Test
    fun feedingTimesForAChangedLocation() {
        val a = AppSession.home()
        open(a, "Feeding Times")
        val fragment = a.currentFragment as FeedingPageFragment
        AppSession.tap(a.window.decorView, "Change Location")
        val d = dialogWith("Please enter a zip or City, State")
        firstEditText(d.window!!.decorView)!!.setText("Pierre, SD")
        AppSession.tap(d.window!!.decorView, "Change")
        AppSession.waitFor { fragment.viewModel.feedingItems.value!!.isNotEmpty() }
        AppSession.idle(5)
        assertTrue(fragment.viewModel.feedingItems.value!!.size == 31)
        assertTrue(shown(a).toString(), shown(a).containsAll(listOf("Pierre, South Dakota", LocalDate.now().format(DateTimeFormatter.ofPattern("MMM", Locale.US)), LocalDate.now().format(DateTimeFormatter.ofPattern("dd")))) && shown(a).any { it.startsWith("1st Major: ") })
    }

    /** Today's sunrise, sunset and moon phase, named by their place: the configured one, then a typed one whose sunrise is a morning time there. */
    @Test
    fun sunriseSunsetToday() {
        val a = AppSession.home()
        open(a, "Sunrise / Sunset")
        AppSession.waitFor { shown(a).containsAll(listOf("Sunrise", "Sunset")) }
        val texts = shown(a)
        assertTrue(texts.toString(), texts.containsAll(listOf("Sunrise", "Sunset")) && texts.size > 8)
        val fragment = current(a) as SolarLunarPageFragment
        fun named(place: String) = shown(a).let { it.indexOf(place) in 0 until it.indexOf("Sunrise") }
        assertTrue(shown(a).toString(), AppSession.waitFor(5) { named("Pierre, South Dakota") })
        AppSession.tap(a.window.decorView, "Change Location")
        val d = dialogWith("Please enter a zip or City, State")
        firstEditText(d.window!!.decorView)!!.setText("Rapid City, SD")
        AppSession.tap(d.window!!.decorView, "Change")
        fun sunrise() = shown(a).let { it[it.indexOf("Sunset") + 1] }
        AppSession.waitFor { Regex("0[5-9]:\\d\\d AM").matches(sunrise()) && named("Rapid City, South Dakota") }
        assertTrue(shown(a).toString(), Regex("0[5-9]:\\d\\d AM").matches(sunrise()) && named("Rapid City, South Dakota"))
    }

    /**
     * A tide station's pin opens its predictions, and the date button's picker moves them to the day
     * picked; a seas station's pin opens its page, which the server serves.
     */
    @Test
    fun tideAndSeasStations() {
        val a = AppSession.home()
        open(a, "Tides")
        tapPin(a, "Galveston Pier 21")
        AppSession.waitFor { shown(a).any { it.contains(" H") || it.contains("High") } }
        val texts = shown(a)
        assertTrue(texts.toString(), texts.any { it.contains("Galveston Pier 21") } && texts.any { it.contains(" H") || it.contains("High") })
        AppSession.tap(a.window.decorView, "Change Date")
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = LocalDate.now().plusDays(3)
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val label = day.format(DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.US))
        fun times(t: List<String>) = t.filter { it.endsWith(" AM") || it.endsWith(" PM") }
        AppSession.waitFor { shown(a).contains(label) && times(shown(a)).isNotEmpty() && times(shown(a)) != times(texts) }
        val later = shown(a)
        assertTrue(later.toString(), later.contains(label) && later.any { it.contains(" H") || it.contains("High") })
        assertTrue(later.toString(), times(later).isNotEmpty() && times(later) != times(texts))

        open(a, "Seas")
        tapPin(a, "Galveston offshore buoy")
        val web = current(a) as WebPageFragment
        val url = shadowOf(web.webView).lastLoadedUrl
        assertEquals("http://localhost:18765/seas/42035", url)
        loads(url, "Galveston Offshore")
    }

    /** A rotation while the stations map, a tide station or a regulations list shows re-creates their pages from what they saved, and the program goes on. */
    @Test
    fun stationsMapAndRegulationsListOutliveARotation() {
        var a = AppSession.home()
        open(a, "Tides")
        assertTrue(current(a).toString(), current(a) is MapPageFragment)
        a = AppSession.rotate()
        assertTrue(AppSession.waitFor { current(a) != null } && !a.isFinishing)
        open(a, "Tides")
        tapPin(a, "Galveston Pier 21")
        AppSession.waitFor { current(a) is TideFragment }
        a = AppSession.rotate()
        assertTrue(AppSession.waitFor { current(a) != null } && !a.isFinishing)
        open(a, "Regulations")
        AppSession.tap(a.window.decorView, "Online Regulations")
        AppSession.waitFor { shown(a).contains("Hunting Handbook 2026") }
        assertTrue(current(a).toString(), current(a) is HuntingRegulationFragment)
        a = AppSession.rotate()
        assertTrue(AppSession.waitFor { current(a) != null } && !a.isFinishing)
    }

    /** Offline, the tide page says why and goes back to the stations map. */
    @Test
    fun offlineTidePageGoesBack() {
        val a = AppSession.home()
        open(a, "Tides")
        shadowOf(a.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        tapPin(a, "Galveston Pier 21")
        AppSession.waitFor { current(a) is MapPageFragment }
        assertTrue(current(a).toString(), current(a) is MapPageFragment)
        assertTrue(ShadowDialog.getShownDialogs().any { it.isShowing && AppSession.texts(it.window!!.decorView).contains("Internet connection is required for this feature to work.") })
    }
}
