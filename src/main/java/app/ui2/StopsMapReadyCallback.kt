package app.ui2

import android.os.RemoteException
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

/**
 * The map is cleared, then for each stop the camera moves to zoom 7 and a pin titled "Location" is
 * added. Each stop moves the camera again, so it ends on the last stop.
 */
class StopsMapReadyCallback(private val fragment: SyteNixFragment) : f7.c_2 {

    override fun d(mapPinProvider: f7.a_2) {
        val map = mapPinProvider.a
        mapPinProvider.e(1)
        try {
            map.clear()
        } catch (e: RemoteException) {
            // Each remote call's RemoteException is rethrown wrapped in h7.c_2.
            throw h7.c_2(e)
        }
        val delegateHolder = mapPinProvider.c()
        try {
            (delegateHolder.c as g7.e).x()
        } catch (e: RemoteException) {
            throw h7.c_2(e)
        }
        val config = fragment.viewModel.config
        val stops = config.stops
        stops?.let {
            for(next in stops) {
                val latitude = next.latitude
                val longitude = next.longitude

                val stopLocation: LatLng?
                if(latitude == null || longitude == null) {
                    stopLocation = null
                } else {
                    stopLocation = LatLng(latitude.toDouble(), longitude.toDouble())
                }

                val cameraPosition = CameraPosition(stopLocation, 7f, 0f, 0f)
                val cameraUpdate = try {
                    val factory = t6.a_2.d
                    n6.m_2.i(factory, "CameraUpdateFactory is not initialized")
                    e2.b_2(factory.f0(cameraPosition))
                } catch (e: RemoteException) {
                    throw h7.c_2(e)
                }
                try {
                    map.R(cameraUpdate.b as u6.b_2, null)
                } catch (e: RemoteException) {
                    throw h7.c_2(e)
                }

                val pinOptions: h7.b_2?
                if(latitude == null || longitude == null) {
                    pinOptions = null
                } else {
                    pinOptions = h7.b_2()
                    pinOptions.c(LatLng(latitude.toDouble(), longitude.toDouble()))
                    pinOptions.c = "Location"
                }

                mapPinProvider.a(pinOptions)
            }
        }
    }
}
