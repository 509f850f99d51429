/*
 * Draws the trail's stops on a Google map once it is ready. It clears existing overlays, hides the
 * map toolbar, then for each stop with both coordinates animates the camera to it and adds a
 * marker titled Location. Stops missing either coordinate are skipped entirely. A RemoteException
 * from the map calls is rethrown as RuntimeRemoteException, so a failure aborts the remaining
 * stops.
 */
package app.ui2

import android.os.RemoteException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException

class StopsMapReadyCallback(private val fragment: BirdTrailLocationFragment) : OnMapReadyCallback {

    override fun onMapReady(mapPinProvider: GoogleMap) {
        val map = mapPinProvider
        mapPinProvider.setMapType(1)
        try {
            // Clearing first keeps repeated ready callbacks from stacking duplicate markers.
            map.clear()
        } catch (e: RemoteException) {
            // Each remote call's RemoteException is rethrown wrapped in RuntimeRemoteException.
            throw RuntimeRemoteException(e)
        }
        val delegateHolder = mapPinProvider.uiSettings
        try {
            delegateHolder.isMapToolbarEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val config = fragment.viewModel.trails
        val stops = config.stops
        stops?.let {
            // Every stop re-targets the camera, and each new animation interrupts the one before,
            // so the view settles on the last stop with coordinates, at zoom 7 with no tilt or
            // bearing.
            for(next in stops) {
                val latitude = next.latitude
                val longitude = next.longitude

                val stopLocation: LatLng?
                if(latitude == null || longitude == null) {
                    continue
                } else {
                    stopLocation = LatLng(latitude.toDouble(), longitude.toDouble())
                }

                val cameraPosition = CameraPosition(stopLocation, 7f, 0f, 0f)
                val cameraUpdate = try {
                    CameraUpdateFactory.newCameraPosition(cameraPosition)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                try {
                    map.animateCamera(cameraUpdate, null)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }

                val pinOptions: MarkerOptions?
                if(latitude == null || longitude == null) {
                    pinOptions = null
                } else {
                    pinOptions = MarkerOptions()
                    pinOptions.position(LatLng(latitude.toDouble(), longitude.toDouble()))
                    pinOptions.title("Location")
                }

                mapPinProvider.addMarker(pinOptions)
            }
        }
    }
}
