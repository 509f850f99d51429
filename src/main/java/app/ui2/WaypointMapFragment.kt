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
import app.model2.Waypoint
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.DataManager
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.iotb.gooutdoorsBHS.R

class WaypointMapFragment : Fragment(), f7.c_2 {
    lateinit var viewModel: WaypointViewModel
    private var googleMap: f7.a_2? = null
    lateinit var dataManager: DataManager
    private var waypoints: List<Waypoint> = emptyList()

    override fun d(map: f7.a_2) {
        dataManager = (activity as MainActivity).getDataManager()
        googleMap = map
        val uiSettings = map.c()
        if (uiSettings != null) {
            try {
                (uiSettings.c as g7.e).x0()
            } catch (e: RemoteException) {
                throw h7.c_2(e)
            }
        }
        refreshMarkers()

        googleMap?.let {
            try {
                it.a.y(f7.g_2 { refreshMarkers() })
            } catch (e: RemoteException) {
                throw h7.c_2(e)
            }
        }
        googleMap?.let {
            try {
                it.a.N(f7.e(androidx.core.app.b_2(6, this)))
            } catch (e: RemoteException) {
                throw h7.c_2(e)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_waypoint_page, container, false)

        viewModel = WaypointViewModel()
        viewModel.isLoading.j(false)

        val goOutdoorsApplication = (activity as MainActivity)
        val buttonWayPoint: ImageView = goOutdoorsApplication.findViewById(R.id.wayPointOptionsButton)
        buttonWayPoint.visibility = View.VISIBLE

        buttonWayPoint.setOnClickListener(
            TaggedClickListener(10, this)
        )

        val mapFragment = childFragmentManager.findFragmentById(R.id.google_map_fragment_waypoint) as SupportMapFragment
        mapFragment.e(this)

        viewModel.isLoading.observe(this, MultiCallback(5, view))

        viewModel.waypoints.observe(this, DispatchCallback(2, this))

        return view
    }

    fun refreshMarkers(){
        val waypoints2 = dataManager.getWaypointPins()
        waypoints = waypoints2
        googleMap?.let {
            try {
                it.a.clear()
            } catch (e: RemoteException) {
                throw h7.c_2(e)
            }
        }
        val boundsBuilder = LatLngBounds.Builder()
        for(way in waypoints){
            val lat = way.latitude
            val lng = way.longitude
            val latLng =  LatLng(lat, lng)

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
            val marker = googleMap?.a(
                h7.b_2()
                    .c(latLng)
                    .apply {
                        c = wayPointTitle
                        e = try {
                            val factory = aa.h_2.b
                            n6.m_2.i(factory, "IBitmapDescriptorFactory is not initialized")
                            f.k_2(factory.h0(density))
                        } catch (ex: RemoteException) {
                            throw h7.c_2(ex)
                        }
                    }
            )
            if (marker != null) {
                try {
                    marker.a.v0(u6.d_2(way.id))
                } catch (e: RemoteException) {
                    throw h7.c_2(e)
                }
            }
            boundsBuilder.include(latLng)
        }

        // Center the map on the waypoints or default to a location
        val initialLocation = if (waypoints.isNotEmpty()){

            val cameraBounds = boundsBuilder.build()
            val screenWidth = resources.displayMetrics.widthPixels
            val screenHeight = resources.displayMetrics.heightPixels
            val padding = (screenWidth * 0.1).toInt() // 10% of screen width
            try {
                val factory = t6.a_2.d
                n6.m_2.i(factory, "CameraUpdateFactory is not initialized")
                e2.b_2(factory.b0(cameraBounds, screenWidth, screenHeight, padding))
            } catch (e: RemoteException) {
                throw h7.c_2(e)
            }
        }else{
            t6.a_2.U(LatLng(43.9695, -99.9018), 7f) // Default location
        }
        googleMap?.b(initialLocation)
    }

}
