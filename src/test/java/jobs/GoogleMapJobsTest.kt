package jobs

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import app.ui2.MapPageFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.talderix.gooutdoors.ui.DragLocationActivity
import com.iotb.gooutdoorsBHS.R
import com.talderix.gooutdoors.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppSession

/** The Google map pages (current location, waypoints, location picker, and the tide, seas station and bird trail pins), driven by taps. */
@RunWith(RobolectricTestRunner::class)
class GoogleMapJobsTest {

    /** The phone's location (GPS and network on, location permission granted), as the host keeps it. */
    private fun hostLocation(lat: Double, lng: Double) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            shadowOf(lm).setProviderEnabled(provider, true)
            shadowOf(lm).setLastKnownLocation(provider, Location(provider).apply {
                latitude = lat; longitude = lng; time = System.currentTimeMillis()
            })
        }
    }

    private fun page(activity: MainActivity): Fragment = activity.supportFragmentManager.findFragmentById(R.id.content)!!

    /** The view where the page's map is drawn. */
    private fun mapOf(activity: MainActivity, id: Int): View {
        var map: View? = null
        fun find(fm: androidx.fragment.app.FragmentManager): List<Fragment> =
            fm.fragments.filter { it.id == id } + fm.fragments.flatMap { find(it.childFragmentManager) }
        AppSession.waitFor { map = find(activity.supportFragmentManager).mapNotNull { it.view }.firstOrNull { it.isShown }; map != null }
        return map ?: throw AssertionError("no map on ${page(activity)}: ${AppSession.texts(activity.window.decorView)}")
    }

    /** The pins a screen reader finds on the map: their titles. */
    private fun pins(map: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            v.contentDescription?.let { out.add(it.toString()) }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(map)
        return out
    }

    /** Taps the pin titled [title], as a screen reader does. */
    private fun tapPin(map: View, title: String) {
        AppSession.waitFor { title in pins(map) }
        val out = ArrayList<View>()
        map.findViewsWithText(out, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        out.first { it.isShown && it.contentDescription == title }.performClick()
        AppSession.idle()
    }

    /** A finger on the map at (x, y), lifted at (x + dx, y + dy): a tap when both are 0, else a drag. */
    private fun touchMap(map: View, x: Float, y: Float, dx: Float = 0f, dy: Float = 0f) {
        val t = SystemClock.uptimeMillis()
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        if (dx != 0f || dy != 0f) for (i in 1..4) {
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0))
        }
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        AppSession.idle()
    }

    private fun openDialog(): Dialog {
        AppSession.waitFor { ShadowDialog.getShownDialogs().any { it.isShowing } }
        return ShadowDialog.getShownDialogs().last { it.isShowing }
    }

    private fun dialogTexts(): List<String> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { AppSession.texts(it.window!!.decorView) }

    /** My Location shows a pin at the phone's location and switches the map's style. */
    @Test
    fun currentLocationMapShowsThePinAndSwitchesTheMapStyles() {
        hostLocation(44.0805, -103.2310)
        val activity = AppSession.home()
        val root = activity.window.decorView
        AppSession.sideMenu(activity, "My Location")
        val map = mapOf(activity, R.id.google_map)
        assertTrue(AppSession.texts(root).toString(), AppSession.texts(root).containsAll(listOf("My Location", "Street", "Hybrid", "Satellite")))
        tapPin(map, "Current Location")
        assertTrue(AppSession.texts(map).toString(), AppSession.texts(map).contains("Current Location"))
        // The camera centres on the tapped pin, which stands at the phone's location.
        val googleMap = (page(activity) as MapPageFragment).googleMap!!
        assertEquals(44.0805, googleMap.cameraPosition.target.latitude, 1e-6)
        assertEquals(-103.2310, googleMap.cameraPosition.target.longitude, 1e-6)
        AppSession.tap(root, "Satellite")
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, googleMap.mapType)
        AppSession.tap(root, "Hybrid")
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, googleMap.mapType)
        AppSession.tap(root, "Street")
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, googleMap.mapType)
    }

    /** Scrolls the page's button rows until [text] shows, then taps it. */
    private fun choose(activity: MainActivity, text: String) {
        val v = page(activity).requireView()
        fun rows(x: View): List<androidx.recyclerview.widget.RecyclerView> =
            if (x is androidx.recyclerview.widget.RecyclerView) listOf(x) else if (x is ViewGroup) (0 until x.childCount).flatMap { rows(x.getChildAt(it)) } else emptyList()
        for (r in rows(v)) for (i in 0 until (r.adapter?.itemCount ?: 0)) {
            if (text in AppSession.texts(r)) break
            r.scrollToPosition(i)
            AppSession.idle(2)
        }
        AppSession.tap(v, text)
    }

    /** The waypoint options button on the toolbar, tapped once it shows. */
    private fun waypointOptions(activity: MainActivity): Dialog {
        val button = activity.findViewById<View>(R.id.wayPointOptionsButton)
        AppSession.waitFor { button.isShown }
        assertTrue("the waypoint options button does not show on ${page(activity)}", button.isShown)
        button.performClick()
        return openDialog()
    }

    /** Drop Pin from the waypoint options, a tap on the map at (dx, dy) from its centre, Save, then the pin's category, sub-category and colour. */
    private fun dropPin(activity: MainActivity, dx: Float, dy: Float, category: String, sub: String, color: String): List<String> {
        val root = activity.window.decorView
        AppSession.tap(waypointOptions(activity).window!!.decorView, "Drop Pin")
        val map = mapOf(activity, R.id.google_map_fragment_waypoint)
        touchMap(map, map.width / 2f + dx, map.height / 2f + dy)
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Would you like to save this pin?"))
        AppSession.tap(openDialog().window!!.decorView, "Save")
        AppSession.waitFor { AppSession.texts(root).contains("Waypoint Save") }
        val latLng = AppSession.texts(page(activity).requireView()).take(2)
        choose(activity, category)
        choose(activity, sub)
        choose(activity, color)
        AppSession.tap(root, "Waypoint Save")
        // Saving leaves the page; the user opens the waypoint map again.
        AppSession.sideMenu(activity, "Waypoints")
        return latLng
    }

    /** The sheet of the waypoint pin titled [title]: its marker tapped on the map, then its info window. */
    private fun openPin(activity: MainActivity, title: String): View {
        val map = mapOf(activity, R.id.google_map_fragment_waypoint)
        tapPin(map, title)
        val info = ArrayList<View>()
        map.findViewsWithText(info, title, View.FIND_VIEWS_WITH_TEXT)
        info.first { it.isShown && it is android.widget.TextView }.performClick()
        AppSession.waitFor { dialogTexts().contains("Edit") }
        return openDialog().window!!.decorView
    }

    /** The waypoint options open; saving a pin with nothing chosen stores no pin. */
    @Test
    fun waypointOptionsOpenAndAnEmptyPinIsNotSaved() {
        val activity = AppSession.home()
        val root = activity.window.decorView
        AppSession.sideMenu(activity, "Waypoints")
        val options = waypointOptions(activity).window!!.decorView
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("Drop Pin", "Add Pin", "Filter", "Search")))
        AppSession.tap(options, "Add Pin")
        AppSession.tap(root, "Waypoint Save")
        assertTrue(AppSession.texts(root).toString(), AppSession.texts(root).contains("Waypoint Save"))
        assertEquals(0, activity.dataManager.waypointPins.size)
    }

    /** Waypoint map: a pin whose typed latitude is no number is not saved; the page says so and stays open. */
    @Test
    fun aPinWithALatitudeThatIsNoNumberIsNotSaved() {
        val activity = AppSession.home()
        val root = activity.window.decorView
        AppSession.sideMenu(activity, "Waypoints")
        AppSession.tap(waypointOptions(activity).window!!.decorView, "Add Pin")
        AppSession.waitFor { AppSession.texts(root).contains("Waypoint Save") }
        choose(activity, "Hunt")
        choose(activity, "Stand")
        choose(activity, "Red")
        val boxes = ArrayList<android.widget.EditText>()
        fun edits(v: View) { if (v is android.widget.EditText) boxes.add(v) else if (v is ViewGroup) for (i in 0 until v.childCount) edits(v.getChildAt(i)) }
        edits(page(activity).requireView())
        boxes[0].setText("44.37N")
        boxes[1].setText("-100.35")
        AppSession.tap(root, "Waypoint Save")
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Failed to Save Pin"))
        assertTrue(AppSession.texts(root).toString(), AppSession.texts(root).contains("Waypoint Save"))
        assertEquals(0, activity.dataManager.waypointPins.size)
    }

    /**
     * Two pins dropped by tapping the map are saved where they were dropped; one, opened from its marker,
     * is edited and keeps its sub-category; the other is deleted from its sheet.
     */
    @Test
    fun droppedPinsAreEditedAndDeletedFromTheirMarkers() {
        val activity = AppSession.home()
        val root = activity.window.decorView
        AppSession.sideMenu(activity, "Waypoints")
        mapOf(activity, R.id.google_map_fragment_waypoint)
        // The map opens on its default place; a tap at its centre drops the pin there.
        assertEquals(listOf("43.9695", "-99.9018"), dropPin(activity, 0f, 0f, "Hunt", "Stand", "Red"))
        dropPin(activity, 0f, 200f, "Fish", "Danger", "Blue")
        fun saved() = activity.dataManager.waypointPins.map { "${it.category} - ${it.subCategory} ${it.color} ${it.note}" }
        assertEquals(listOf("Hunt - Stand ${Color.RED} ", "Fish - Danger ${Color.BLUE} "), saved())

        val sheet = openPin(activity, "Fish - Danger")
        assertTrue(AppSession.texts(sheet).toString(), AppSession.texts(sheet).containsAll(listOf("Fish", "Danger")))
        AppSession.tap(sheet, "Edit")
        AppSession.waitFor { AppSession.texts(root).contains("Waypoint Save") }
        choose(activity, "Green")
        val boxes = ArrayList<View>()
        fun edits(v: View) { if (v is android.widget.EditText) boxes.add(v) else if (v is ViewGroup) for (i in 0 until v.childCount) edits(v.getChildAt(i)) }
        edits(page(activity).requireView())
        (boxes[2] as android.widget.EditText).setText("Shallow rocks")
        AppSession.tap(root, "Waypoint Save")
        assertEquals(listOf("Hunt - Stand ${Color.RED} ", "Fish - Danger ${Color.GREEN} Shallow rocks"), saved())

        AppSession.sideMenu(activity, "Waypoints")
        AppSession.tap(openPin(activity, "Hunt - Stand"), "Delete")
        val map = mapOf(activity, R.id.google_map_fragment_waypoint)
        AppSession.waitFor { "Hunt - Stand" !in pins(map) }
        assertEquals(listOf("Fish - Danger"), pins(map))
        assertEquals(listOf("Fish - Danger ${Color.GREEN} Shallow rocks"), saved())
    }

    /** A rotation while a pin's sheet shows re-creates the sheet from what it saved, and its Delete still deletes the pin. */
    @Test
    fun aPinsSheetOutlivesARotation() {
        var activity = AppSession.home()
        AppSession.sideMenu(activity, "Waypoints")
        mapOf(activity, R.id.google_map_fragment_waypoint)
        dropPin(activity, 0f, 0f, "Hunt", "Stand", "Red")
        openPin(activity, "Hunt - Stand")
        activity = AppSession.rotate()
        AppSession.waitFor { dialogTexts().contains("Delete") }
        AppSession.tap(openDialog().window!!.decorView, "Delete")
        AppSession.waitFor { activity.dataManager.waypointPins.isEmpty() }
        assertEquals(0, activity.dataManager.waypointPins.size)
    }

    /** The form question row labelled [label]: the form's list scrolled row by row until it shows, as a user scrolls. */
    private fun row(activity: MainActivity, label: String): View {
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.formRecyclerView)
        fun found() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { AppSession.texts(it).any { t -> t.startsWith(label) } }
        for (i in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(i)
            AppSession.waitFor { list.findViewHolderForAdapterPosition(i) != null }
            found()?.let { return it }
        }
        throw AssertionError("no \"$label\" in the form: ${AppSession.texts(list)}")
    }

    /** Picks [choice] in the picker of the form question labelled [label]. */
    private fun pick(activity: MainActivity, label: String, choice: String) {
        val row = row(activity, label)
        fun spinner(v: View): Spinner? = if (v is Spinner && v.isShown) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { spinner(g.getChildAt(it)) } }
        val s = spinner(row) ?: throw AssertionError("no picker for $label: ${AppSession.texts(row)}")
        s.setSelection((0 until s.adapter.count).first { s.adapter.getItem(it).toString().contains(choice) })
        AppSession.idle()
    }

    /** The location picker the pin question's tap on [text] starts. */
    private fun openPicker(activity: MainActivity, text: String): DragLocationActivity {
        AppSession.tap(row(activity, "Place of harvest on the map"), text)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DragLocationActivity::class.java.name, started?.component?.className)
        val picker = Robolectric.buildActivity(DragLocationActivity::class.java, started).setup().get()
        AppSession.idle()
        return picker
    }

    /** What the pin question shows, once it shows [place]. */
    private fun pinAnswer(activity: MainActivity, place: String): List<String> {
        AppSession.waitFor { place in AppSession.texts(row(activity, "Place of harvest on the map")) }
        return AppSession.texts(row(activity, "Place of harvest on the map"))
    }

    /** Screen pixels from [from] to [to] on a map at [zoom] (Web Mercator, 256 dp tiles). */
    private fun pixels(map: View, from: LatLng, to: LatLng, zoom: Float): Pair<Float, Float> {
        val world = 256 * map.resources.displayMetrics.density * Math.pow(2.0, zoom.toDouble())
        fun x(p: LatLng) = (p.longitude + 180) / 360 * world
        fun y(p: LatLng): Double { val s = Math.sin(Math.toRadians(p.latitude)); return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * world }
        return Pair((x(to) - x(from)).toFloat(), (y(to) - y(from)).toFloat())
    }

    /** The CD MAP report opened from the side menu once the start-up sync stored its form, signed. */
    private fun openCdMapReport(activity: MainActivity) {
        AppSession.waitFor { activity.dataManager.gameCheckForms.any { it.formInformation?.formType?.formID.toString() == "103" } }
        AppSession.sideMenu(activity, "CD MAP Harvest Report")
        AppSession.tapDialog("Accept") // the signature
    }

    /** Drags the picker's map, opened on [pierre], until Fort Pierre is under the centre. */
    private fun dragToFortPierre(picker: DragLocationActivity, pierre: LatLng) {
        val map = picker.findViewById<View>(R.id.googleMap)
        val (dx, dy) = pixels(map, LatLng(44.3536, -100.3735), pierre, 15f)
        touchMap(map, map.width / 2f, map.height / 2f, dx, dy)
    }

    /**
     * The CD MAP report's map-pin question takes a place picked in the location picker, by dragging the map
     * from the phone's location to a town and by a search answered by the host's geocoder; the report sent carries it.
     */
    @Test
    fun cdMapReportCarriesThePlacePickedOnTheMap() {
        val pierre = LatLng(44.3683, -100.3510)
        hostLocation(pierre.latitude, pierre.longitude)
        val activity = AppSession.home()
        AppSession.addLicence(activity)
        AppSession.addSecondHolder(activity)
        openCdMapReport(activity)

        // The map opens on the phone's location; the user drags it until Fort Pierre is under the centre.
        var picker = openPicker(activity, "Please click here to select location")
        dragToFortPierre(picker, pierre)
        AppSession.tap(picker.window.decorView, "Use This Location")
        val fortPierre = "Fort Pierre, SD 57532, USA"
        assertTrue(pinAnswer(activity, fortPierre).toString(), fortPierre in pinAnswer(activity, fortPierre))

        // Then a search: the suggestion picked moves the map there.
        picker = openPicker(activity, fortPierre)
        picker.findViewById<EditText>(R.id.etSearch).setText("Farm Island")
        AppSession.tap(picker.window.decorView, "Farm Island Recreation Area")
        AppSession.tap(picker.window.decorView, "Use This Location")
        val place = "Farm Island Recreation Area, Pierre, SD 57501, USA"
        assertTrue(pinAnswer(activity, place).toString(), place in pinAnswer(activity, place))

        pick(activity, "County of Harvest", "Stanley")
        pick(activity, "Was a tissue sample submitted?", "Yes")
        AppSession.tap(activity.window.decorView, "Submit")
        AppSession.tapDialog("Ok") // "Submit this harvest report?"
        assertTrue(dialogTexts().toString(), AppSession.waitFor { dialogTexts().any { Regex("HR-\\d{4}-\\d{6}").containsMatchIn(it) } })
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        AppSession.sideMenu(activity, "Report a Harvest")
        AppSession.tap(activity.window.decorView, "Harvest History")
        AppSession.waitFor { place in AppSession.texts(activity.window.decorView) }
        val shown = AppSession.texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Place of harvest on the map:", place)))
    }

    /** Location picker: a place dragged to stays chosen when the user leaves the app and comes back. */
    @Test
    fun locationPickerKeepsTheDraggedPlaceAfterLeavingAndComingBack() {
        val pierre = LatLng(44.3683, -100.3510)
        hostLocation(pierre.latitude, pierre.longitude)
        val activity = AppSession.home()
        AppSession.addLicence(activity)
        AppSession.addSecondHolder(activity)
        openCdMapReport(activity)
        val picker = openPicker(activity, "Please click here to select location")
        dragToFortPierre(picker, pierre)
        // The user switches to another app and back.
        val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(picker)
        instrumentation.callActivityOnResume(picker)
        AppSession.idle()
        AppSession.tap(picker.window.decorView, "Use This Location")
        val fortPierre = "Fort Pierre, SD 57532, USA"
        assertTrue(pinAnswer(activity, fortPierre).toString(), fortPierre in pinAnswer(activity, fortPierre))
    }

    /** Location picker: its suggestions follow the search; typed on to a place that matches nothing, they are gone. */
    @Test
    fun aSearchMatchingNothingClearsTheSuggestions() {
        val activity = AppSession.home()
        AppSession.addLicence(activity)
        openCdMapReport(activity)
        val picker = openPicker(activity, "Please click here to select location")
        val search = picker.findViewById<EditText>(R.id.etSearch)
        fun suggestions() = AppSession.texts(picker.findViewById(R.id.placesRecyclerview))
        search.setText("Farm Island")
        assertTrue(suggestions().toString(), AppSession.waitFor { "Farm Island Recreation Area" in suggestions() })
        search.setText("Farm Islandia")
        AppSession.idle()
        assertEquals(emptyList<String>(), suggestions())
    }
}
