/*
 * Shows a Google map with one marker per station for the page named in the arguments, and fits the
 * camera around them. onCreateView picks the stations from the config (tide or sea stations) or
 * from the device's last known location, then asks for the map. onMapReady then adds the markers,
 * builds the bounds, moves the camera and sets the info-window click listener. For the
 * current-location page it also shows three map-style buttons whose handlers receive this
 * fragment. Exceptions in onMapReady are logged, not rethrown.
 */
package app.ui2

import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.callback.MultiCallback
import app.listeners.ClickHandler
import app.listeners.ClickRouter
import app.model2.Config
import app.model2.Landmark
import com.talderix.gooutdoors.MainActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.iotb.gooutdoorsBHS.R

/**
 * pageName selects the stations to plot. Names other than the three below leave the list empty.
 * It is kept in the arguments, so the page the fragment manager re-creates (after a rotation) plots
 * the same stations.
 */
class MapPageFragment() : Fragment(), OnMapReadyCallback {
    constructor(pageName: String) : this() { arguments = bundleOf("pageName" to pageName) }
    /**
     * Throws if the arguments or the pageName key are absent.
     */
    val pageName: String get() = requireArguments().getString("pageName")!!
    private val logTag: String = "MapPageFragment"
    lateinit var config: Config
    /**
     * Nullable, so a null config list is accepted and simply produces no markers. An unknown page
     * name or a missing location leaves this empty list.
     */
    private var stations: List<Landmark>? = listOf()

    var googleMap: GoogleMap? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.fragment_map_page, container, false)

        (activity as MainActivity).setNavVisible(false)
        config = (activity as MainActivity).getAppConfigData()

        when (pageName) {
            "GoOutdoorsTideStationsPage" -> stations = config.tideStations
            "GoOutdoorsSeasStationsPage" -> stations = config.seaStations
            "GoOutdoorsCurrentLocationPage" -> {
                val loc = (activity as MainActivity).getLastKnownLocation()
                if (loc != null) {
                    stations = arrayListOf(
                        Landmark(
                            loc.latitude.toString(),
                            loc.longitude.toString(), "CurrentLoc", "Current Location", "", ""
                        )
                    )
                    root.findViewById<LinearLayout>(R.id.mapStyleLayout).visibility = View.VISIBLE
                    root.findViewById<Button>(R.id.googleMapStreetButton)
                        .setOnClickListener(ClickHandler(10, this))
                    root.findViewById<Button>(R.id.googleMapHybridButton)
                        .setOnClickListener(ClickRouter(13, this))
                    root.findViewById<Button>(R.id.googleMapSatelliteButton)
                        .setOnClickListener(com.sytenix.mapping.view.ClickListener(6, this))
                }
            }
        }

        // Get the SupportMapFragment and request notification when the map is ready to be used.
        val mapFragment = childFragmentManager.findFragmentById(R.id.google_map) as SupportMapFragment
        // onMapReady runs later, so stations must already be set before this call.
        mapFragment.getMapAsync(this)
        return root

    }

    override fun onMapReady(map: GoogleMap) {
        try {
            googleMap = map
            val uiSettings = map.uiSettings
            if (uiSettings != null) {
                try {
                    uiSettings.isZoomControlsEnabled = true
                } catch (e1: RemoteException) {
                    throw RuntimeRemoteException(e1)
                }
            }
            val bounds = LatLngBounds.Builder()
            val list = stations
            // A coordinate string that is not a number throws NumberFormatException. This stops
            // the loop partway and skips the camera move, and the outer catch logs it.
            if (list != null) {
                for (item in list) {
                    val loc = LatLng(item.latitude.toDouble(), item.longitude.toDouble())
                    // Sea stations are titled by their description, and all other stations by
                    // their name.
                    val hdr = if (pageName == "GoOutdoorsSeasStationsPage") {
                        item.description
                    } else {
                        item.name
                    }
                    googleMap?.let {
                        val options = MarkerOptions()
                        options.position(loc)
                        options.title(hdr)
                        it.addMarker(options)
                    }
                    bounds.include(loc)
                }
            }
            // build() throws IllegalStateException when no point was included. An empty station
            // list therefore skips the camera move and the listener setup, and the error is
            // logged.
            val m = bounds.build()
            val width = resources.displayMetrics.widthPixels
            val height = resources.displayMetrics.heightPixels
            // Example: a screen 1080 pixels wide gives 108 pixels of padding on each side.
            val padding = (width * 0.10).toInt() // offset from edges of the map 10% of screen
            // The full screen size is passed as the map's width and height.
            val update = CameraUpdateFactory.newLatLngBounds(m, width, height, padding)
            googleMap?.animateCamera(update)
            googleMap?.let {
                val listener = MultiCallback(3, this)
                try {
                    it.setOnInfoWindowClickListener(listener)
                } catch (e1: RemoteException) {
                    throw RuntimeRemoteException(e1)
                }
            }
        } catch (e: Exception) {
            Log.d(logTag, "onMapReady: ${e.message}")
        }
    }
}
