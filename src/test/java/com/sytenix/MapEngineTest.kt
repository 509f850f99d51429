package com.sytenix

import androidx.appcompat.app.AppCompatActivity
import com.sytenix.geometry.GeodeticCurveType
import com.sytenix.geometry.GeometryEngine
import com.sytenix.geometry.LinearUnit
import com.sytenix.geometry.LinearUnitId
import com.sytenix.geometry.Point
import com.sytenix.geometry.Polyline
import com.sytenix.geometry.SpatialReference
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.BasemapStyle
import com.sytenix.mapping.PortalItem
import com.sytenix.mapping.view.MapView
import com.sytenix.portal.Portal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The mapping SDK on the map engine stand-in (stubs/engine), through the SDK's public API as the app calls it. */
@RunWith(RobolectricTestRunner::class)
class MapEngineTest {

    @Test
    fun startUpAndLicenceKeyAnswersInvalid() {
        val result = ArcGISEnvironment.setLicense(LicenseKey.create("YOUR_ARCGIS_LICENSE_KEY")!!)
        assertEquals(LicenseStatus.Invalid, result?.licenseStatus)
    }

    @Test
    fun mapViewTakesAMapFromABasemapStyleThatLoads() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mapView = MapView(activity)
        activity.setContentView(mapView)
        activity.lifecycle.addObserver(mapView)
        val map = ArcGISMap(BasemapStyle.ArcGISTopographic)
        mapView.map = map
        assertTrue(runBlocking { map.load() }.isSuccess)
        assertEquals(LoadStatus.Loaded, map.loadStatus.value)
        assertEquals(map, mapView.map)
    }

    @Test
    fun geodeticLengthIsWorkedOutFromTheCoordinates() {
        val wgs84 = SpatialReference.wgs84()
        val line = Polyline(listOf(Point(0.0, 0.0, wgs84), Point(1.0, 0.0, wgs84)))
        val km = GeometryEngine.lengthGeodetic(line, LinearUnit(LinearUnitId.Kilometers), GeodeticCurveType.ShapePreserving)
        assertEquals(111.195, km, 0.001)
    }

    @Test
    fun aPortalItemThatNeedsTheNetworkFailsToLoadWithAnError() {
        val item = PortalItem(Portal("https://www.arcgis.com", Portal.Connection.Authenticated), "0123456789abcdef")
        val result = runBlocking { item.load() }
        assertNotNull(result.exceptionOrNull())
        assertTrue(item.loadStatus.value is LoadStatus.FailedToLoad)
    }
}
