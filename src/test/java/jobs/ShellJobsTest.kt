package jobs

import agencyserver.AgencyServer
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.iotb.gooutdoorsBHS.BuildConfig
import com.iotb.gooutdoorsBHS.R
import com.talderix.gooutdoors.MainActivity
import androidx.core.view.GravityCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppSession
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.nio.file.Files
import java.util.Calendar

/** Forced update, tabs and tiles, side menu, test mode, offline re-send and launch sync. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {

    /** A config that forces updates and a server naming another version show only the update screen. */
    @Test
    fun outdatedVersionShowsOnlyTheUpdateScreen() {
        val app = RuntimeEnvironment.getApplication()
        val config = JsonParser.parseString(app.assets.open("config.json").reader().readText()).asJsonObject
        config.getAsJsonObject("Config").getAsJsonObject("GeneralSettings").addProperty("ShowingForceUpdateAndroid", true)
        // the remote config store is out of reach, so start-up takes the config stored by an earlier start
        app.getSharedPreferences(app.packageName + "_conf", Context.MODE_PRIVATE).edit().putString("OnlineConf", config.toString()).commit()
        // a server like the stand-in, but naming a newer version of this app, answers this start's calls
        val data = Files.createTempDirectory("agency").toFile()
        File("stubs/agencyserver/data").copyRecursively(data)
        val settings = JsonParser.parseString(File(data, "settings.json").readText()).asJsonObject
        settings.getAsJsonObject("appVersions").addProperty(BuildConfig.APPLICATION_ID, "2024.1.0")
        File(data, "settings.json").writeText(settings.toString())
        val server = AgencyServer.start(AgencyServer.Settings().apply { port = 0; this.data = data.toPath() })
        val proxies = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI) = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("localhost", server.port())))
            override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) {}
        })
        try {
            AppSession.startProviders()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            AppSession.waitFor { title(activity) == "Update" }
            val shown = AppSession.texts(activity.window.decorView)
            assertEquals("Update", activity.findViewById<TextView>(R.id.AppTitle).text.toString())
            assertTrue(shown.toString(), shown.contains("A newer version of this app is available. Please update to continue."))
            assertFalse(shown.toString(), shown.contains("Continue as Guest"))
            assertEquals(View.GONE, activity.findViewById<View>(R.id.nav_view).visibility)
            while (shadowOf(activity).nextStartedActivity != null) continue
            activity.findViewById<View>(R.id.navigateGooglePlayButton).performClick()
            val store = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, store.dataString)
        } finally {
            ProxySelector.setDefault(proxies)
            server.stop()
        }
    }

    /** Each bottom tab shows its page in the home pager; a home tile opens its page. */
    @Test
    fun tabsShowTheirPagesAndTilesOpenTheirs() {
        val activity = AppSession.home()
        tapTab(activity, 1)
        assertEquals("My Licenses", title(activity))
        assertTrue(shownPage(activity).toString(), shownPage(activity).contains("Add License"))
        tapTab(activity, 4)
        assertEquals("Toolbox", title(activity))
        assertTrue(shownPage(activity).toString(), shownPage(activity).containsAll(listOf("Key Dates", "Regulations")))
        tapTab(activity, 0)
        assertEquals("Home", title(activity))
        AppSession.tap(pageView(activity), "Regulations")
        assertEquals("Regulations", title(activity))
        assertTrue(AppSession.waitFor { AppSession.texts(activity.window.decorView).contains("Online Regulations") })
    }

    /** A side-menu item opens its page, one that is also a tab turns the home pager to it, back goes home. */
    @Test
    fun sideMenuOpensPagesAndTabs() {
        val activity = AppSession.home()
        menu(activity, "Add a License")
        assertEquals("Add a License", title(activity))
        assertTrue(AppSession.waitFor { AppSession.texts(activity.window.decorView).contains("License Lookup") })
        activity.onBackPressed()
        AppSession.idle()
        menu(activity, "Report a Harvest")
        assertEquals("Report a Harvest", title(activity))
        assertEquals(2, activity.getHomeViewPager().getCurrentPage())
    }

    /** After going home from a GIS map, back from the next page still leads home. */
    @Test
    fun backFromAPageAfterTheGisMapGoesHome() {
        val activity = AppSession.home()
        menu(activity, "GIS Maps")
        activity.onBackPressed()
        AppSession.idle()
        menu(activity, "Add a License")
        activity.onBackPressed()
        AppSession.idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) === activity.getHomeViewPager())
        assertEquals("Home", title(activity))
    }

    /** Once a licence lookup stores a primary user, the generated auto-renew entry comes second in the side menu. */
    @Test
    fun primaryUserGetsTheAutoRenewEntry() {
        val activity = AppSession.home()
        AppSession.addLicence(activity)
        val menu = activity.sideMenu.menu
        val titles = { (0 until menu.size()).map { menu.getItem(it).title.toString() } }
        AppSession.waitFor { titles().size > 1 && titles()[1].startsWith("Manage ") }
        assertEquals(listOf("Home", "Manage Jordan's Auto Renew Options", "My Licenses"), titles().take(3))
    }

    /** Eight taps on the title and the day's code switch to test mode; eight more switch back. */
    @Test
    fun secretCodeSwitchesTestMode() {
        val activity = AppSession.home()
        val banner = activity.findViewById<View>(R.id.testModeBanner)
        enterSecretCode(activity, "0000")
        AppSession.idle()
        assertEquals(View.GONE, banner.visibility)
        val cal = Calendar.getInstance()
        enterSecretCode(activity, String.format("%02d%02d", (cal[Calendar.MONTH] + 1) * 2, cal[Calendar.DATE] * 2))
        AppSession.waitFor { banner.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, banner.visibility)
        assertTrue(activity.dataManager.isDevelopmentModeEnabled())
        assertEquals("Home", title(activity))
        repeat(8) { activity.findViewById<View>(R.id.AppTitle).performClick() }
        AppSession.waitFor { banner.visibility == View.GONE }
        assertEquals(View.GONE, banner.visibility)
        assertFalse(activity.dataManager.isDevelopmentModeEnabled())
    }

    /** A report kept offline is sent when the connection returns, and its confirmation is shown. */
    @Test
    fun offlineReportIsSentWhenBackOnline() {
        val activity = AppSession.home()
        activity.dataManager.addOfflineFormSubmission(linkedMapOf("FormId" to "102", "CustomerID" to "4100488", "HarvestDate" to "2026-11-20", "County" to "Hughes"))
        val alert = backOnline(activity) { "Sent" in it.title.toString() }
        assertEquals("Offline Harvest Report Sent", shadowOf(alert).title.toString())
        assertTrue(shadowOf(alert).message.toString(), shadowOf(alert).message.contains("HR-"))
        assertTrue(AppSession.waitFor { activity.dataManager.offlineFormSubmissions.isEmpty() })
    }

    /** A report whose tag was taken meanwhile is dropped with a notice, not kept for another try. */
    @Test
    fun offlineReportForATakenTagIsDropped() {
        val activity = AppSession.home()
        activity.dataManager.addOfflineFormSubmission(linkedMapOf("FormId" to "101", "CustomerID" to "4100231", "HarvestTagId" to "540877",
            "HarvestDate" to "2026-11-20", "County" to "Hughes", "Sex" to "Male"))
        val alert = backOnline(activity) { "NOT posted" in it.message.toString() }
        assertTrue(shadowOf(alert).message.toString(), shadowOf(alert).message.contains("NOT posted"))
        assertTrue(AppSession.waitFor { activity.dataManager.offlineFormSubmissions.isEmpty() })
    }

    /** The launch sync stores the forms and the business tags from the server. */
    @Test
    fun launchSyncStoresFormsAndBusinessTags() {
        val activity = AppSession.home()
        val stored = { activity.dataManager.getPreferences("").getString("businessTagsResponse", null) }
        AppSession.waitFor { activity.dataManager.findGameCheckForm(101) != null && stored() != null }
        assertTrue(activity.dataManager.findGameCheckForm(101) != null)
        val tags = stored()
        assertTrue(tags.toString(), tags != null && tags != "null")
    }

    private fun title(activity: MainActivity) = activity.findViewById<TextView>(R.id.AppTitle).text.toString()

    /** The page the home pager shows now. */
    private fun pageView(activity: MainActivity): View {
        val pager = activity.getHomeViewPager().viewPager!!.viewPager
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
    }

    private fun shownPage(activity: MainActivity) = AppSession.texts(pageView(activity))

    /** Taps the bottom tab bar over tab [index]; its page is then drawn. */
    private fun tapTab(activity: MainActivity, index: Int) {
        AppSession.tab(activity, index)
        // the page is drawn, with no neighbour page's fade, shift or scale left on it
        val drawn = { pageView(activity).let { it.alpha == 1f && it.translationX == 0f && it.scaleX == 1f } }
        assertTrue("tab $index's page is drawn", AppSession.waitFor(5, drawn))
    }

    /** Opens the side menu and taps [item]. */
    private fun menu(activity: MainActivity, item: String) {
        activity.mDrawer.openDrawer(GravityCompat.START, false)
        AppSession.idle(2)
        val nav = activity.findViewById<ViewGroup>(R.id.nav_menu)
        val list = nav.getChildAt(0) as RecyclerView
        list.scrollToPosition(0)
        while (item !in AppSession.texts(nav) && list.canScrollVertically(1)) {
            list.scrollBy(0, list.height / 2)
            AppSession.idle(1)
        }
        AppSession.tap(nav, item)
    }

    private fun enterSecretCode(activity: MainActivity, code: String) {
        repeat(8) { activity.findViewById<View>(R.id.AppTitle).performClick() }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Secret Code", shadowOf(dialog).title.toString())
        (shadowOf(dialog).view as EditText).setText(code)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
    }

    /** The system tells the program's network callbacks that a connection is there again; answers the alert that then shows. */
    private fun backOnline(activity: MainActivity, shown: (org.robolectric.shadows.ShadowAlertDialog) -> Boolean): AlertDialog {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        AppSession.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { shown(shadowOf(it)) } == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }
}
