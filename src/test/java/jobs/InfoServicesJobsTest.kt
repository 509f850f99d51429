/*
 * Robolectric tests, run on a tall w411dp-h1400dp screen, drive the side-menu pages: social links,
 * bird-trail stops and their checklist, violation contacts, list and web pages, Braze in-app
 * messages and content-card order. open taps a menu entry, waits for a new resumed fragment in the
 * content container, and returns that container for taps. Activities the pages start are not run
 * by Robolectric; each nextStartedActivity call takes the next recorded intent. The bird-stop
 * activity is then built from that intent by hand. Web pages are checked through the shadow's last
 * loaded URL, and loads fetches the same URL from the local server on port 18765.
 */
package jobs

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.braze.enums.CardKey
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.cards.TextAnnouncementCard
import com.braze.models.inappmessage.InAppMessageSlideup
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.google.android.material.navigation.NavigationView
import com.iotb.gooutdoorsBHS.R
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.ui.BirdTrialInfoActivity
import cards.CardListSorter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppSession

/** Social media, bird trails and checklist, wildlife violation, list/web pages, Braze messages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class InfoServicesJobsTest {

    /**
     * The wait compares fragments by identity, so a page of the same class as the current one
     * still counts only once a new instance is resumed.
     */
    private fun open(a: MainActivity, title: String): View {
        val before = a.supportFragmentManager.findFragmentById(R.id.content)
        val menu = a.findViewById<NavigationView>(R.id.nav_menu).menu
        a.onNavigationItemSelected((0 until menu.size()).map { menu.getItem(it) }.first { it.title == title })
        AppSession.waitFor { a.supportFragmentManager.findFragmentById(R.id.content).let { it != null && it !== before && it.isResumed } }
        return a.findViewById(R.id.content)
    }

    /** The page at [url] (as the web view or browser is sent there) answers 200 with a page containing [text]. */
    private fun loads(url: String, text: String) {
        // Reading responseCode sends the request; the URL serves as the assertion message, so a
        // failure names the page.
        val c = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        assertEquals(url, 200, c.responseCode)
        // Kotlin's bufferedReader defaults to UTF-8, and readText holds the whole body in memory
        // for the contains check.
        val page = c.inputStream.bufferedReader().readText()
        assertTrue(page, page.contains(text))
    }

    /** The bird-stop page as the trail list starts it for [stop]. */
    private fun openStop(a: MainActivity, stop: String): BirdTrialInfoActivity {
        AppSession.tap(open(a, "Birding Trails"), "Prairie Lakes Birding Trail")
        AppSession.tap(a.findViewById(R.id.content), stop)
        // The tap only records the intent; the class-name check fails early if it started anything
        // else, and buildActivity(...).setup() then runs the stop page through create, start and
        // resume.
        val started = shadowOf(a).nextStartedActivity
        assertEquals(BirdTrialInfoActivity::class.java.name, started.component?.className)
        val info = Robolectric.buildActivity(BirdTrialInfoActivity::class.java, started).setup().get()
        // Returns only once species rows are laid out, so callers read a filled list.
        AppSession.waitFor { info.findViewById<RecyclerView>(R.id.speciesRecyclerview).childCount > 0 }
        return info
    }

    @Test
    fun socialMediaRowOpensItsSiteInTheBrowser() {
        val a = AppSession.home()
        AppSession.tap(open(a, "Social Media"), "YouTube")
        // The browser is not launched; only the recorded VIEW intent and its exact URI are
        // checked.
        val sent = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals("https://www.youtube.com/", sent.dataString)
    }

    @Test
    fun birdStopShowsTheServersRecentSightings() {
        val a = AppSession.home()
        val info = openStop(a, "Farm Island Recreation Area")
        assertTrue(AppSession.texts(info.window.decorView).contains("Farm Island Recreation Area"))
        // "Recently Spotted" lists, by name, the sightings the loopback eBird server has near the stop
        // (its data set has Bald Eagle and Common Goldeneye there; tests of other checkouts may share the port).
        val near = com.google.gson.JsonParser.parseString(java.net.URL(
            "http://localhost:18765/v2/data/obs/geo/recent/?lat=44.3428&lng=-100.277").readText()).asJsonArray
        // The expected names come from the same local server the app queries, sorted, so the rows
        // must show exactly those names in alphabetical order with no other text.
        val rows = info.findViewById<RecyclerView>(R.id.speciesRecyclerview)
        assertEquals(near.map { it.asJsonObject["comName"].asString }.sorted(), AppSession.texts(rows))

        // A stop with a fee says so under More Informations, and its fee link opens the fee page.
        val paid = openStop(a, "Oahe Downstream Recreation Area")
        AppSession.tap(paid.window.decorView, "More Informations")
        assertTrue(AppSession.texts(paid.window.decorView).containsAll(listOf("Fee Required", "A park entrance licence is required.")))
        AppSession.tap(paid.window.decorView, "Fee Information")
        // Only the started activity's class is checked; the fee page is not built.
        assertEquals("com.talderix.gooutdoors.ui.FeeInfoActivity", shadowOf(paid).nextStartedActivity.component?.className)

        // The trail's Map shows a pin at each of its stops; a tapped pin shows its title.
        AppSession.tap(open(a, "Birding Trails"), "Prairie Lakes Birding Trail")
        // The stop count is read from the trail's list before Map replaces it, and the pin wait
        // below matches against it.
        val stops = a.findViewById<RecyclerView>(R.id.bird_trail_location_recycler).adapter!!.itemCount
        AppSession.tap(a.findViewById(R.id.content), "Map")
        val map = a.findViewById<View>(R.id.info_mapView)
        val pins = ArrayList<View>()
        // findViewsWithText appends to the list, so it is cleared on every poll; pins are matched
        // by their content description.
        AppSession.waitFor { pins.clear(); map.findViewsWithText(pins, "Location", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION); pins.count { it.isShown } == stops }
        // Pins the trail to three stops, since the wait above only matched the adapter's count.
        assertEquals(3, pins.count { it.isShown })
        pins.first().performClick()
        AppSession.waitFor { "Location" in AppSession.texts(map) }
        assertTrue(AppSession.texts(map).toString(), "Location" in AppSession.texts(map))
    }

    @Test
    fun tickedSpeciesAreOnTheChecklistAtOnceAndNextVisit() {
        val a = AppSession.home()
        val info = openStop(a, "Farm Island Recreation Area")
        val list = info.findViewById<RecyclerView>(R.id.speciesRecyclerview)
        info.findViewById<Spinner>(R.id.sortsSpinner).setSelection(1) // Alphabetical: the trail's species
        AppSession.idle(2)
        // For adapter positions 0 and 1 it waits until the row is laid out, ticks its checkbox,
        // and keeps the row's first text as the species name.
        val names = (0..1).map { i ->
            AppSession.waitFor { list.findViewHolderForAdapterPosition(i) != null }
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            row.findViewById<View>(R.id.checkboxView).performClick()
            AppSession.texts(row).first()
        }
        AppSession.idle(2)
        info.findViewById<Spinner>(R.id.sortsSpinner).setSelection(4) // My Trail Checklist
        // The ticked names must show on the checklist within the same activity, without reopening
        // it.
        AppSession.waitFor { AppSession.texts(list).containsAll(names) }
        assertTrue("$names in ${AppSession.texts(list)}", AppSession.texts(list).containsAll(names))

        // A new activity for another stop on the same trail must list the same ticks, so they
        // outlive the first stop's activity.
        val again = openStop(a, "Oahe Downstream Recreation Area")
        again.findViewById<Spinner>(R.id.sortsSpinner).setSelection(4) // My Trail Checklist
        val rows = again.findViewById<RecyclerView>(R.id.speciesRecyclerview)
        AppSession.waitFor { AppSession.texts(rows).containsAll(names) }
        assertTrue("$names in ${AppSession.texts(rows)}", AppSession.texts(rows).containsAll(names))

        again.findViewById<Spinner>(R.id.sortsSpinner).setSelection(2) // Taxonomical: one tap opens a group's species
        val groups = again.findViewById<RecyclerView>(R.id.taxonomyRecyclerview)
        AppSession.tap(groups, "Waterfowl")
        val waterfowl = listOf("Canada Goose", "Mallard", "Northern Pintail")
        // waitFor returns whether its condition held within the bound, and that result is asserted
        // directly.
        assertTrue(AppSession.texts(groups).toString(), AppSession.waitFor(5) { AppSession.texts(groups).containsAll(waterfowl) })
    }

    @Test
    fun violationContactsDialNumbersAndMailAddresses() {
        val a = AppSession.home()
        val page = open(a, "Report a Violation")
        AppSession.tap(page, "1-888-555-0100")
        val dial = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The number as shown, 1-888-555-0100, dials with its dashes removed: tel:18885550100.
        assertEquals("tel:18885550100", dial.dataString)
        AppSession.tap(page, "tips@wildlife.example.org")
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The mail intent travels inside the chooser's EXTRA_INTENT, so its mailto URI is read
        // from there.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:tips@wildlife.example.org", mail.dataString)
    }

    @Test
    fun listAndToolboxPagesOpenTheirPdfBrowserAndListedPages() {
        val a = AppSession.home()
        AppSession.tap(open(a, "More Information"), "Hunting Handbook (PDF)")
        // The PDF entry loads in an in-app web view, found by a depth-first search under the
        // content container.
        val web = find(a.findViewById(R.id.content), WebView::class.java)!!
        assertEquals("http://localhost:18765/userdocs/nav/hunting_handbook_2026.pdf", shadowOf(web).lastLoadedUrl)

        AppSession.tap(open(a, "More Information"), "Open in Browser")
        assertEquals("http://localhost:18765/licensing/licensehome.aspx", shadowOf(a).nextStartedActivity.dataString)
        // Beyond the intent's URI, the same page is fetched to show the server serves it.
        loads("http://localhost:18765/licensing/licensehome.aspx", "Licensing")

        // The page's button opens the licence store's customer lookup in the web view.
        AppSession.tap(open(a, "More Information"), "Buy a License")
        // The store's web view may appear after the page resumes, so the test polls until find
        // returns one.
        AppSession.waitFor { find(a.findViewById(R.id.content), WebView::class.java) != null }
        val store = shadowOf(find(a.findViewById(R.id.content), WebView::class.java)!!).lastLoadedUrl
        assertEquals("http://localhost:18765/licensing/customerlookup.aspx", store)
        loads(store, "Customer Lookup")

        // The toolbox list (a bottom tab) leads to its pages.
        AppSession.tap(open(a, "Toolbox"), "Key Dates")
        // The fragment class is compared by simple name, as a string.
        assertEquals("KeyDateFragment", a.supportFragmentManager.findFragmentById(R.id.content)!!.javaClass.simpleName)
    }

    @Test
    fun brazeShowsTheInAppMessageItHoldsOnTheProgram() {
        val a = AppSession.home()
        val manager = BrazeInAppMessageManager.getInstance()
        // The manager is a singleton; the home activity must be the one registered with it, or
        // messages would have nowhere to show.
        assertSame(a, manager.activity)
        manager.addInAppMessage(InAppMessageSlideup().apply { message = "Season opens Saturday" })
        // Idling lets the manager display the queued slideup before its text is looked for.
        AppSession.idle()
        assertTrue(AppSession.texts(a.window.decorView).contains("Season opens Saturday"))
    }

    @Test
    fun contentCardsSortPinnedFirstThenNewest() {
        // One key provider both names the JSON keys and parses each card, so the keys written are
        // the ones read.
        val p = CardKey.Provider(true)
        fun card(id: String, pinned: Boolean, updated: Long) = TextAnnouncementCard(JSONObject()
            .put(p.getKey(CardKey.ID), id).put(p.getKey(CardKey.PINNED), pinned)
            .put(p.getKey(CardKey.UPDATED), updated).put(p.getKey(CardKey.CREATED), updated)
            .put(p.getKey(CardKey.EXPIRES_AT), -1).put(p.getKey(CardKey.TYPE), "text_announcement")
            .put(p.getKey(CardKey.TEXT_ANNOUNCEMENT_DESCRIPTION), id), p)
        // Pinned cards come first, newest update first: pinnedNew (200) before pinnedOld (50). The
        // unpinned follow the same way: new (300) before old (100).
        val cards = listOf(card("old", false, 100), card("pinnedOld", true, 50), card("new", false, 300), card("pinnedNew", true, 200))
        val sorted = CardListSorter().handleCardUpdate(ContentCardsUpdatedEvent(cards, "u", 0, false))
        assertEquals(listOf("pinnedNew", "pinnedOld", "new", "old"), sorted.map { it.id })
    }

    /**
     * Preorder depth-first search that can return v itself; it yields the first match in child
     * order, or null if none.
     */
    private fun <T : View> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }
}
