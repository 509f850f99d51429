package jobs

import android.app.AlertDialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.iotb.gooutdoorsBHS.R
import com.talderix.gooutdoors.MainActivity
import com.sytenix.LoadStatus
import androidx.databinding.DataBindingUtil
import app.binding.IconTextBaseBinding
import app.database.OfflineDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.AppSession
import java.io.File
import java.util.concurrent.TimeUnit

/** The GIS maps (categories, viewer, offline maps), from the side menu and tabs. */
@RunWith(RobolectricTestRunner::class)
class MapJobsTest {

    private fun shown(activity: MainActivity) = AppSession.texts(activity.window.decorView)

    private fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        AppSession.idle()
    }

    /** A single tap on the GIS map view at (x, y), confirmed once the double-tap time has passed. */
    private fun tapMap(activity: MainActivity, x: Float, y: Float) {
        val map = activity.findViewById<View>(R.id.mapView)
        val t = SystemClock.uptimeMillis()
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        AppSession.idle()
    }

    private fun measured(activity: MainActivity) = activity.findViewById<TextView>(R.id.tv_measurement_value).text.toString()

    /** The texts of the dialogs still open, newest last (a loading dialog may open after an alert). */
    private fun openAlert() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }

    private fun dialogTexts(): List<String> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { AppSession.texts(it.window!!.decorView) }

    private fun openWalkInAreas(activity: MainActivity) {
        AppSession.sideMenu(activity, "GIS Maps")
        AppSession.tap(activity.window.decorView, "Hunting")
        AppSession.tap(activity.window.decorView, "Walk-In Areas")
    }

    /** GIS Maps lists the configured categories, a category its portal items, and an item opens the viewer. */
    @Test
    fun gisCategoriesListItemsAndOpenTheViewer() {
        val activity = AppSession.home()
        AppSession.sideMenu(activity, "GIS Maps")
        assertTrue(shown(activity).containsAll(listOf("State Parks", "Hunting", "Fishing", "Offline Maps")))
        AppSession.tap(activity.window.decorView, "Hunting")
        assertTrue(shown(activity).containsAll(listOf("Walk-In Areas", "Game Production Areas")))
        AppSession.tap(activity.window.decorView, "Walk-In Areas")
        assertTrue(shown(activity).toString(), shown(activity).containsAll(listOf("Walk-In Areas", "Powered by Sytenix")))
        activity.onBackPressed() // what the back key and the toolbar's up run
        val hunting = listOf("Hunting", "Walk-In Areas", "Game Production Areas")
        AppSession.waitFor { shown(activity) - "Go Outdoors" == hunting }
        assertEquals(hunting, shown(activity) - "Go Outdoors")
    }

    private fun viewer(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<app.attachment.SyteNixFragment>().first()

    /** The rows a list shows, as texts: each row bound by its adapter, a row's own lists (legend entries) after it. */
    private fun rows(list: RecyclerView): List<String> {
        @Suppress("UNCHECKED_CAST") val adapter = (list.adapter ?: return emptyList()) as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).flatMap { i ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            fun walk(v: View): List<String> = when {
                v.visibility != View.VISIBLE -> emptyList()
                v is RecyclerView -> rows(v)
                v is TextView -> listOfNotNull(v.text.toString().takeIf { it.isNotEmpty() })
                v is ViewGroup -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
                else -> emptyList()
            }
            walk(holder.itemView)
        }
    }

    /** The rows of the tool sheet's list (layers, legend or basemaps), once it shows [expected]. */
    private fun sheetList(activity: MainActivity, expected: String): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.baseMapList)
        AppSession.waitFor { rows(list).contains(expected) }
        return rows(list)
    }

    /**
     * Two portal items open with their web map's layers listed, the legend lists the renderers' classes,
     * and the basemap gallery lists the portal's basemaps; picking one makes it the map's basemap.
     */
    @Test
    fun gisItemsOpenWithTheirLayersLegendAndBasemaps() {
        val activity = AppSession.home()
        AppSession.sideMenu(activity, "GIS Maps")
        AppSession.tap(activity.window.decorView, "State Parks")
        AppSession.tap(activity.window.decorView, "State Parks")
        assertTrue(AppSession.waitFor { viewer(activity).viewModel.basemaps.isNotEmpty() })
        click(activity, R.id.iv_layers)
        assertEquals(listOf("State Parks", "Campgrounds"), sheetList(activity, "Campgrounds"))
        click(activity, R.id.iv_legend)
        assertEquals(listOf("Campgrounds", "Campground", "State Parks", "State Park", "Recreation Area"), sheetList(activity, "Campground"))
        click(activity, R.id.iv_basemaps)
        assertEquals(listOf("Topographic", "Imagery", "Streets"), sheetList(activity, "Streets"))
        val gallery = activity.findViewById<RecyclerView>(R.id.baseMapList)
        gallery.measure(1080, 1600); gallery.layout(0, 0, 1080, 1600)
        AppSession.tap(gallery, "Imagery")
        assertEquals("Imagery", viewer(activity).binding.mapView.map!!.basemap.value!!.name)
        activity.onBackPressed() // what the back key and the toolbar's up run
        AppSession.tap(activity.window.decorView, "Fishing")
        AppSession.tap(activity.window.decorView, "Boat Ramps")
        AppSession.waitFor { viewer(activity).binding.mapView.map?.operationalLayers?.isNotEmpty() == true }
        click(activity, R.id.iv_layers)
        assertEquals(listOf("Boat Ramps", "Lakes"), sheetList(activity, "Lakes"))
    }

    /** The viewer's measure tool works out distance, area and coordinates from the taps. */
    @Test
    fun viewerToolsMeasureFromTheTaps() {
        val activity = AppSession.home()
        openWalkInAreas(activity)
        click(activity, R.id.iv_measurement)
        click(activity, R.id.iv_distance)
        tapMap(activity, 100f, 100f); tapMap(activity, 300f, 300f)
        assertEquals("Distance: 1.22 Miles", measured(activity))
        // WGS84 geodesics of the tapped points by GeographicLib (2.0853 mi, 239.066 acres; the sphere gives 2.08 and 238.59)
        tapMap(activity, 300f, 100f)
        assertEquals("Distance: 2.09 Miles", measured(activity))
        click(activity, R.id.iv_area)
        tapMap(activity, 100f, 100f); tapMap(activity, 300f, 100f); tapMap(activity, 300f, 300f)
        assertEquals("Area: 239.07 Acres", measured(activity))
        click(activity, R.id.iv_point)
        tapMap(activity, 100f, 100f)
        assertTrue(measured(activity), measured(activity).matches(Regex("\\d+\\.\\d{4}[NS] \\d+\\.\\d{4}[EW]")))
    }

    /**
     * In identify mode (the licence button) a tap on a feature shows its layer's name, its attributes and its
     * attachments, listed and fetched for that feature; an edited attribute is saved; empty ground finds nothing.
     */
    @Test
    fun viewerIdentifiesTheTappedFeatureAndListsItsAttachment() {
        val activity = AppSession.home()
        openWalkInAreas(activity)
        val viewer = viewer(activity)
        // The licence button sets the identify mode, which reloads the item's map.
        val opened = viewer.binding.mapView.map
        click(activity, R.id.license_button)
        assertTrue(AppSession.waitFor { viewer.binding.mapView.map.let { it !== opened && it?.loadStatus?.value == LoadStatus.Loaded } })
        tapMapCentre(activity)
        val popup = viewer.popUpFragment.binding
        assertTrue(AppSession.waitFor { rows(popup.popUpRecycler).isNotEmpty() })
        assertTrue(AppSession.texts(popup.root).toString(), AppSession.texts(popup.root).contains("Walk-In Areas"))
        assertEquals(listOf("Name", "WIA 1234", "Comments", "Foot traffic only"), rows(popup.attachmentsRecycler))
        assertEquals(listOf("wia_1234_boundary.pdf"), rows(popup.popUpRecycler))
        // Edit, a new comment typed in its row and Done save it; a second identify reads it back.
        AppSession.tap(popup.root, "Edit")
        val list = popup.attachmentsRecycler.apply { measure(1080, 1600); layout(0, 0, 1080, 1600) }
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Comments" in AppSession.texts(it) }
            .findViewById<EditText>(R.id.content).setText("Closed for nesting")
        AppSession.tap(popup.root, "Done")
        assertTrue(AppSession.waitFor { ShadowToast.getTextOfLatestToast() == "Edit Saved" })
        val saved = popup.attachmentsRecycler.adapter
        tapMapCentre(activity)
        assertTrue(AppSession.waitFor { popup.attachmentsRecycler.adapter !== saved && rows(popup.attachmentsRecycler) == listOf("Name", "WIA 1234", "Comments", "Closed for nesting") })
        tapMap(activity, 5f, 5f)
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Nothing Found"))
    }

    /** The centre of the GIS map view, where the loaded web map's features are. */
    private fun tapMapCentre(activity: MainActivity) {
        val map = activity.findViewById<View>(R.id.mapView)
        tapMap(activity, (if (map.width > 0) map.width else 480) / 2f, (if (map.height > 0) map.height else 800) / 2f)
    }

    /** The collection button loads the waypoint item's layer; a waypoint needs a synced account. */
    @Test
    fun viewerWaypointNeedsAnAccount() {
        val activity = AppSession.home()
        openWalkInAreas(activity)
        assertTrue(AppSession.waitFor { viewer(activity).binding.mapView.map?.operationalLayers?.map { it.name } == listOf("Walk-In Areas") })
        click(activity, R.id.collection_button)
        assertTrue(AppSession.waitFor { viewer(activity).binding.mapView.map?.operationalLayers?.map { it.name } == listOf("Walk-In Areas", "Waypoints") })
        click(activity, R.id.iv_drop)
        assertTrue(dialogTexts().toString(), dialogTexts().contains("You must have an account synced to use this feature."))
    }

    /** With a synced customer, a waypoint dropped on the map is added to the map's layer with the customer's id. */
    @Test
    fun syncedCustomerAddsAWaypointToTheMapsLayer() {
        val activity = AppSession.home()
        AppSession.addLicence(activity)
        openWalkInAreas(activity)
        val viewer = viewer(activity)
        // Once the map loads, the customer's waypoint layer is added after the web map's layer.
        assertTrue(AppSession.waitFor { viewer.binding.mapView.map?.operationalLayers?.map { it.name } == listOf("Walk-In Areas", "Waypoints") })
        click(activity, R.id.iv_drop)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.dropPin).visibility)
        tapMapCentre(activity)
        val table = (viewer.binding.mapView.map!!.operationalLayers.first() as com.sytenix.mapping.layers.FeatureLayer).featureTable!!
        fun features() = kotlinx.coroutines.runBlocking { table.queryFeatures(com.sytenix.data.QueryParameters()).getOrThrow().toList() }
        assertTrue(AppSession.waitFor { features().size == 2 })
        assertEquals(4100231, features().last().attributes["CustomerID"])
    }

    /** The open dialog's view showing [text] gets the tap. */
    private fun tapInDialog(text: String) {
        AppSession.waitFor { dialogTexts().contains(text) }
        AppSession.tap(ShadowDialog.getShownDialogs().last { it.isShowing && AppSession.texts(it.window!!.decorView).contains(text) }
            .window!!.decorView, text)
    }

    /** Download -> Continue: the size the download asks about. */
    private fun estimate(activity: MainActivity): String {
        click(activity, R.id.iv_download)
        tapInDialog("Continue")
        assertTrue(AppSession.waitFor { dialogTexts().contains("Proceed?") })
        return dialogTexts().first { it.startsWith("Total size") }
    }

    /** The viewer's download control, Continue, the size question answered, and [name] typed and saved; gives the size question. */
    private fun downloadAs(activity: MainActivity, name: String): String {
        val size = estimate(activity)
        tapInDialog("I'm Sure")
        val naming = ShadowDialog.getShownDialogs().last { it.isShowing }
        naming.findViewById<EditText>(R.id.map_name).setText(name)
        tapInDialog("Save")
        // The name is read after the dialog's short animation delay.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        return size
    }

    private fun openOfflineMaps(activity: MainActivity) {
        AppSession.sideMenu(activity, "GIS Maps")
        AppSession.tap(activity.window.decorView, "Offline Maps")
    }

    /**
     * From a GIS item's viewer, Download -> Continue asks with the size worked out from the basemap's tiles over
     * that item's area (Boat Ramps, then Walk-In Areas), and the name typed downloads the map; it is listed once under
     * Offline Maps and opens with its layers, without the licence and collection buttons; a second download under that
     * name is refused; a confirmed delete removes the folder and its row.
     */
    @Test
    fun offlineMapDownloadedListedOpenedAndDeleted() {
        val activity = AppSession.home()
        AppSession.sideMenu(activity, "GIS Maps")
        AppSession.tap(activity.window.decorView, "Fishing")
        AppSession.tap(activity.window.decorView, "Boat Ramps")
        assertTrue(AppSession.waitFor { viewer(activity).binding.mapView.map?.operationalLayers?.isNotEmpty() == true })
        val boatRamps = estimate(activity)
        assertTrue(boatRamps, boatRamps.startsWith("Total size = 7.3814 Megabytes.")) // 430 tiles
        tapInDialog("Cancel")
        openWalkInAreas(activity)
        assertTrue(AppSession.waitFor { viewer(activity).binding.mapView.map?.operationalLayers?.isNotEmpty() == true })
        val size = downloadAs(activity, "Lake Oahe")
        assertTrue(size, size.startsWith("Total size = 9.9564 Megabytes.")) // 580 tiles of 18000 bytes
        assertTrue(AppSession.waitFor { ShadowToast.getTextOfLatestToast() == "Map Downloaded successfully" })
        downloadAs(activity, "Lake Oahe")
        assertTrue(AppSession.waitFor { ShadowToast.getTextOfLatestToast() == "Map Name  already exist.Please use another name " })
        tapInDialog("Cancel")
        openOfflineMaps(activity)
        assertEquals(shown(activity).toString(), 1, shown(activity).count { it == "Lake Oahe" })
        AppSession.tap(activity.window.decorView, "Lake Oahe")
        assertTrue(AppSession.waitFor { viewer(activity).binding.mapView.map?.operationalLayers?.isNotEmpty() == true })
        click(activity, R.id.iv_layers)
        assertEquals(listOf("Walk-In Areas"), sheetList(activity, "Walk-In Areas"))
        // An offline map hides the licence and collection buttons, which need the portal, and keeps sketch and download.
        val tools = viewer(activity).binding.toolbar.binding
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE),
            listOf(tools.licenseButton, tools.collectionButton, tools.ivArt, tools.ivDownload).map { it.visibility })
        openOfflineMaps(activity)
        val row = activity.window.decorView.findViewWithText("Lake Oahe")
        DataBindingUtil.findBinding<IconTextBaseBinding>(row)!!.rightIcon.performClick()
        AppSession.idle()
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Are you sure you want to delete?"))
        openAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppSession.idle()
        assertFalse(File(activity.externalCacheDir, "Lake Oahe").exists())
        assertFalse(shown(activity).toString(), shown(activity).contains("Lake Oahe"))
    }

    /**
     * With a synced account, a waypoint dropped on an offline map (here one that failed to load) is kept in
     * the offline waypoint store for that customer and the user is told so.
     */
    @Test
    fun offlineWaypointIsStoredForTheSyncedCustomer() {
        val activity = AppSession.home()
        AppSession.addLicence(activity)
        File(activity.externalCacheDir, "Lake Sharpe").mkdirs()
        AppSession.sideMenu(activity, "GIS Maps")
        AppSession.tap(activity.window.decorView, "Offline Maps")
        AppSession.tap(activity.window.decorView, "Lake Sharpe")
        // A folder with no map package in it fails to load.
        assertTrue(AppSession.waitFor { dialogTexts().contains("Offline Map Load Error") })
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        click(activity, R.id.iv_drop)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.dropPin).visibility)
        tapMap(activity, 200f, 200f)
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Offline Waypoint Added"))
        assertEquals(1, OfflineDatabase.WaypointQuery.load("4100231").size)
    }

    private fun View.findViewWithText(text: String): View {
        val out = ArrayList<View>()
        findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT)
        return out.first { it.isShown }
    }
}
