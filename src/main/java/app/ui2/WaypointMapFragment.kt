/*
 * Map page that draws the data manager's waypoint pins as coloured markers and fits the camera
 * around them. onCreateView inflates the page, shows the activity's waypoint options button,
 * observes the view model and asks the child SupportMapFragment for the map. onMapReady then sets
 * the data manager, enables zoom controls and draws the markers. They are redrawn when the map
 * finishes loading and whenever the view is attached again. refreshMarkers needs dataManager,
 * which is set only in onMapReady, so it must not run before the map is ready.
 */
package app.ui2

import android.graphics.Color
import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.callback.MultiCallback
import app.callbacks.DispatchCallback
import app.harvest.WaypointViewModel
import app.listeners.TaggedClickListener
import app.model2.MapMarker
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.DataManager
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.iotb.gooutdoorsBHS.R
import kotlin.jvm.internal.Ref
import maps.MapClickListenerStub

class WaypointMapFragment : Fragment(), OnMapReadyCallback {
    /**
     * A new view model is created with each view, so its state does not outlive the view.
     */
    lateinit var viewModel: WaypointViewModel
    private var googleMap: GoogleMap? = null
    lateinit var dataManager: DataManager
    /**
     * Pins drawn by the last refreshMarkers call; replaced on every refresh.
     */
    var waypoints: List<MapMarker> = emptyList()

    override fun onMapReady(map: GoogleMap) {
        // dataManager is assigned only here, which is why the attach listener checks googleMap
        // before refreshing.
        dataManager = (activity as MainActivity).dataManager
        googleMap = map
        val uiSettings = map.uiSettings
        if (uiSettings != null) {
            // Each RemoteException in this class is rethrown as the unchecked
            // RuntimeRemoteException.
            try {
                uiSettings.isZoomControlsEnabled = true
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        refreshMarkers()

        googleMap?.let {
            try {
                // Draws a second time once the map reports loaded, after the immediate draw above.
                it.setOnMapLoadedCallback { refreshMarkers() }
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        googleMap?.let {
            try {
                // Info window clicks go to MultiCallback with code 6 and this fragment.
                it.setOnInfoWindowClickListener(MultiCallback(6, this))
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        // While drop-pin mode is on, a tap on the map drops a pin and asks whether to save it.
        map.setOnMapClickListener(MapClickListenerStub(this, map))
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_waypoint_page, container, false)

        viewModel = WaypointViewModel()
        viewModel.isLoading.setValue(false)

        val goOutdoorsApplication = (activity as MainActivity)
        // The button lives in the activity's layout, not in this page's view, and must exist
        // there.
        val buttonWayPoint: ImageView = goOutdoorsApplication.findViewById(R.id.wayPointOptionsButton)
        buttonWayPoint.visibility = View.VISIBLE

        buttonWayPoint.setOnClickListener(
            TaggedClickListener(10, this)
        )
        // The home pager keeps this page and puts its view back when the pager shows again: the
        // options button, which other pages hide, shows again and the pins saved meanwhile are drawn.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                buttonWayPoint.visibility = View.VISIBLE
                // The googleMap check ensures onMapReady has set dataManager before refreshMarkers
                // uses it.
                if (googleMap != null) refreshMarkers()
            }
            override fun onViewDetachedFromWindow(v: View) {}
        })

        // The layout must contain a SupportMapFragment with this id, or the cast throws.
        val mapFragment = childFragmentManager.findFragmentById(R.id.google_map_fragment_waypoint) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // The loading flag's observer gets code 5 and the page's root view wrapped in a
        // Ref.ObjectRef.
        viewModel.isLoading.observe(viewLifecycleOwner, MultiCallback(5, Ref.ObjectRef<View>().apply { element = view }))

        // Deleted waypoint ids go to DispatchCallback with code 2 and this fragment.
        viewModel.deleteWaypointId.observe(viewLifecycleOwner, DispatchCallback(2, this))

        return view
    }

    fun refreshMarkers(){
        val waypoints2 = dataManager.waypointPins
        waypoints = waypoints2
        googleMap?.let {
            try {
                // Clearing first removes every old marker, so pins deleted since the last draw
                // disappear.
                it.clear()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        val boundsBuilder = LatLngBounds.Builder()
        for(way in waypoints){
            val lat = way.latitude
            val lng = way.longitude
            val latLng =  LatLng(lat, lng)

            // For example, category "A" and subCategory "B" give the title "A - B".
            val wayPointTitle = "${way.category} - ${way.subCategory}"

            val color = way.color
            // Marker hue for the waypoint's color, red for any other color
            val density = when (color) {
                Color.BLUE -> 240f
                Color.GREEN -> 120f
                Color.CYAN -> 180f
                Color.MAGENTA -> 300f
                Color.YELLOW -> 60f
                else -> 0f
            }
            val marker = googleMap?.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .apply {
                        title(wayPointTitle)
                        icon(try {
                            BitmapDescriptorFactory.defaultMarker(density)
                        } catch (ex: RemoteException) {
                            throw RuntimeRemoteException(ex)
                        })
                    }
            )
            if (marker != null) {
                try {
                    // The marker's tag is the waypoint id, so marker callbacks can tell which
                    // waypoint was tapped.
                    marker.setTag(way.id)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
            // LatLngBounds.Builder.build throws when no point was included, which is why the
            // camera branch below checks for pins first.
            boundsBuilder.include(latLng)
        }

        // Center the map on the waypoints or default to a location
        val initialLocation = if (waypoints.isNotEmpty()){

            val cameraBounds = boundsBuilder.build()
            val screenWidth = resources.displayMetrics.widthPixels
            val screenHeight = resources.displayMetrics.heightPixels
            // For example, a screen 1080 px wide gives 108 px of padding around the fitted bounds.
            val padding = (screenWidth * 0.1).toInt() // 10% of screen width
            try {
                // Screen width and height are passed explicitly, so the bounds update does not
                // depend on the map view's laid-out size.
                CameraUpdateFactory.newLatLngBounds(cameraBounds, screenWidth, screenHeight, padding)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }else{
            CameraUpdateFactory.newLatLngZoom(LatLng(43.9695, -99.9018), 7f) // Default location
        }
        // No camera move happens while the map is not ready.
        googleMap?.animateCamera(initialLocation)
    }

}
