package jobs

import android.app.Dialog
import android.location.Address
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.callback.MultiCallback
import app.model2.CustomerProfile
import app.ui2.FeedingPageFragment
import app.ui2.MapPageFragment
import app.ui2.WebPageFragment
import com.google.android.gms.maps.model.Marker
import com.iotb.gooutdoorsBHS.R
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.LicenseService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppSession
import java.io.File
import java.lang.reflect.Proxy
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Jobs 23-31: the information pages, each opened from the side menu as a user does. */
@RunWith(RobolectricTestRunner::class)
class InfoJobsTest {

    private fun open(a: MainActivity, title: String) {
        val menu = a.sideMenu.menu
        a.onNavigationItemSelected((0 until menu.size()).map { menu.getItem(it) }.first { it.title == title })
        AppSession.idle(30)
    }

    private fun shown(a: MainActivity) = AppSession.texts(a.window.decorView)

    /** Idles until [done] holds or about 15 s have passed (the pages load off the main thread). */
    private fun waitFor(done: () -> Boolean) {
        repeat(15) { if (done()) return; AppSession.idle(10) }
    }

    private fun dialogWith(text: String): Dialog =
        ShadowDialog.getShownDialogs().last { it.isShowing && AppSession.texts(it.window!!.decorView).contains(text) }

    private fun firstEditText(v: View): EditText? = v as? EditText
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstEditText(g.getChildAt(it)) } }

    /** A customer stored on the device, as the licence lookup leaves it (lookup, then sync). */
    private fun withStoredCustomer(a: MainActivity) {
        a.dataManager.addOrUpdateCustomer(CustomerProfile().apply { customerId = 4100231 })
        val c = a.getAppConfigData()
        assertTrue(runBlocking { LicenseService(ApiClientFactory(c, c.authToken, c.urls), a).syncLicense("4100231", a.dataManager) })
    }

    /** The station pin's info window tapped on the map page (the marker carries the pin's title). */
    private fun tapPin(a: MainActivity, title: String) {
        val delegateType = Marker::class.java.declaredConstructors.first().parameterTypes[0]
        val delegate = Proxy.newProxyInstance(delegateType.classLoader, arrayOf(delegateType)) { _, m, _ ->
            when (m.returnType) { String::class.java -> title; Boolean::class.javaPrimitiveType -> false; Int::class.javaPrimitiveType -> 0; Float::class.javaPrimitiveType -> 0f; else -> null }
        }
        val marker = Marker::class.java.declaredConstructors.first().newInstance(delegate) as Marker
        MultiCallback(3, a.currentFragment as MapPageFragment).onInfoWindowClick(marker)
        AppSession.idle(30)
    }

    /** Jobs 23-24: no categories prompts sign-up; signing up for big game lists its key dates from the server. */
    @Test
    fun keyDatesAfterSignUp() {
        val a = AppSession.home()
        open(a, "Key Dates")
        AppSession.tap(dialogWith("Sign up for key dates to view upcoming seasons & events").window!!.decorView, "Ok")
        AppSession.tap(a.window.decorView, "Key Date Signup")
        AppSession.tap(a.window.decorView, "Big Game")
        a.onBackPressed()
        AppSession.idle(30)
        AppSession.tap(dialogWith("Would you like to receive notifications for the selected Key Dates?").window!!.decorView, "No Thanks")
        assertEquals(0, a.dataManager.getPreferences("SD").getInt("KeyDatePushNotificationAvailable", -1))
        val texts = shown(a)
        // the server dates the application window (June 1-20) in its cycle not yet over
        val today = LocalDate.now()
        val year = if (today.isAfter(LocalDate.of(today.year, 6, 20))) today.year + 1 else today.year
        assertTrue(texts.toString(), texts.containsAll(listOf("East River Deer", "June 01, $year", "Application Starts")))
    }

    /** Job 25: the online list comes from the regulations server; a download lands in the downloaded list and can be deleted. */
    @Test
    fun regulationsDownloadAndDelete() {
        val a = AppSession.home()
        open(a, "Regulations")
        AppSession.tap(a.window.decorView, "Online Regulations")
        AppSession.idle(20)
        assertTrue(shown(a).toString(), shown(a).containsAll(listOf("Hunting Handbook 2026", "Fishing Handbook 2026")))
        val list = a.findViewById<RecyclerView>(R.id.huntingRegulationRecyclerView)
        list.getChildAt(0).findViewById<View>(R.id.ivDownload).performClick()
        AppSession.idle(30)
        val folder = File(a.externalCacheDir, "regulations/Hunting_Handbook_2026")
        assertEquals(2, folder.listFiles()?.size)
        a.onBackPressed(); AppSession.idle()
        AppSession.tap(a.window.decorView, "Downloaded Regulations")
        AppSession.idle(20)
        assertTrue(shown(a).toString(), shown(a).contains("Hunting Handbook 2026"))
        a.findViewById<RecyclerView>(R.id.huntingRegulationRecyclerView).getChildAt(0).findViewById<View>(R.id.ivDeleteDownload).performClick()
        AppSession.idle()
        AppSession.tap(dialogWith("Are you sure you want to delete?").window!!.decorView, "Delete")
        assertTrue(!folder.exists())
    }

    /** Job 26: with a synced customer the WMA page lists the server's events. */
    @Test
    fun wmaEventsListed() {
        val a = AppSession.home()
        withStoredCustomer(a)
        open(a, "WMA Check In / Out")
        val texts = shown(a)
        assertTrue(texts.toString(), texts.containsAll(listOf("Jordan Avery : 4100231", "Farm Island - Archery Deer")))
    }

    /** Job 27: the stored customer's reservations from the server. */
    @Test
    fun myReservationsListed() {
        val a = AppSession.home()
        withStoredCustomer(a)
        open(a, "My Reservations")
        val texts = shown(a)
        assertTrue(texts.toString(), texts.containsAll(listOf("Farm Island Recreation Area", "Site: C-14", "West Bend Recreation Area")))
    }

    /** Job 28: changing the location geocodes the place and lists the solunar days there. */
    @Test
    fun feedingTimesForAChangedLocation() {
        val a = AppSession.home()
        open(a, "Feeding Times")
        val fragment = a.currentFragment as FeedingPageFragment
        shadowOf(fragment.viewModel.geocoder).setFromLocation(listOf(Address(Locale.US).apply { latitude = 44.37; longitude = -100.35; locality = "Pierre"; adminArea = "SD" }))
        AppSession.tap(a.window.decorView, "Feeding Change")
        val d = dialogWith("Please enter a zip or City, State")
        firstEditText(d.window!!.decorView)!!.setText("Pierre, SD")
        AppSession.tap(d.window!!.decorView, "Change")
        waitFor { fragment.viewModel.feedingItems.value!!.isNotEmpty() }
        AppSession.idle()
        assertTrue(fragment.viewModel.feedingItems.value!!.size == 31)
        assertTrue(shown(a).toString(), shown(a).containsAll(listOf("Pierre, SD", LocalDate.now().format(DateTimeFormatter.ofPattern("MMM", Locale.US)), LocalDate.now().format(DateTimeFormatter.ofPattern("dd")))) && shown(a).any { it.startsWith("1st Major: ") })
    }

    /** Job 29: today's sunrise, sunset and moon phase. */
    @Test
    fun sunriseSunsetToday() {
        val a = AppSession.home()
        open(a, "Sunrise / Sunset")
        val texts = shown(a)
        assertTrue(texts.toString(), texts.containsAll(listOf("Sunrise", "Sunset")) && texts.size > 8)
    }

    /** Jobs 30-31: a tide station's pin opens its predictions; a seas station's pin opens its page. */
    @Test
    fun tideAndSeasStations() {
        val a = AppSession.home()
        open(a, "Tides")
        tapPin(a, "Galveston Pier 21")
        waitFor { shown(a).size > 4 }
        val texts = shown(a)
        assertTrue(texts.toString(), texts.any { it.contains("Galveston Pier 21") } && texts.any { it.contains(" H") || it.contains("High") })
        open(a, "Seas")
        tapPin(a, "Galveston offshore buoy")
        assertTrue(a.currentFragment is WebPageFragment)
    }
}
