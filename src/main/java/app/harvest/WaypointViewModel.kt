package app.harvest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the waypoint map page: whether a tap on the map drops a new pin (the map shows its
 * drop-pin label meanwhile), and the id of a pin to delete ("" when none is pending).
 */
class WaypointViewModel : ViewModel() {
    val isLoading = MutableLiveData(false)
    val loading get() = isLoading
    val dropPinRequested get() = isLoading

    val deleteWaypointId = MutableLiveData("")
    val selectedWaypointId get() = deleteWaypointId
}
