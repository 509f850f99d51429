package app.harvest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.MapMarker
import app.ui.WaypointSearchAdapter

/**
 * The stored waypoint pins as a searchable list; viewMarker sets selectedWaypoint to the tapped pin.
 */
class ListViewModel(val markers: List<MapMarker>) : ViewModel() {
    val selectedWaypoint = MutableLiveData<MapMarker?>(null)
    val adapter = WaypointSearchAdapter(this)

    fun getItem(position: Int): MapMarker = markers[position]

    fun getMarker(position: Int): MapMarker = getItem(position)

    fun viewMarker(marker: MapMarker) {
        selectedWaypoint.value = marker
    }
}
