/*
 * Collects a portal item's load status flow and reacts to each state. Loading sets the view
 * model's enabled flag, and Loaded or FailedToLoad clears it, each change made on the main thread.
 * Once the item is loaded, a filtered feature layer is added to the map and offline waypoints are
 * uploaded.
 */
package app.attachment

import android.util.Log
import com.sytenix.LoadStatus
import com.sytenix.mapping.PortalItem
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.layers.Layer
import app.attachment.SyteNixFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class WaypointLoadCollector(private val fragment: SyteNixFragment,
                                     private val portalItem: PortalItem
) : FlowCollector<LoadStatus> {


    override suspend fun emit(value: LoadStatus) {
        handleLoadStatus(value)
    }

    private suspend fun handleLoadStatus(loadStatus: LoadStatus) {
        when (loadStatus) {
            is LoadStatus.Loaded -> {
                withContext(Dispatchers.Main) { fragment.viewModel.enabled.value = false }
                val featureLayer = FeatureLayer.createWithItem(portalItem).apply {
                    // Filters features to the selected customer and environment, so index 3 with
                    // label prod gives CustomerID=3 AND environment='prod'.
                    definitionExpression = "CustomerID=${fragment.viewModel.selectedIndex} AND environment='${fragment.environmentLabel}'"
                }
                (fragment.binding.mapView.map?.operationalLayers as MutableList<Layer>?)?.add(featureLayer)
                // Called even when the map is null and no layer was added.
                fragment.mapsViewModel.uploadOfflineWaypoints()
            }
            is LoadStatus.FailedToLoad ->{
                withContext(Dispatchers.Main) { fragment.viewModel.enabled.value = false }
                Log.e(fragment.TAG, "Waypoint Feature Failed to Load" + loadStatus.error.message)
            }
            is LoadStatus.Loading -> {
                withContext(Dispatchers.Main) { fragment.viewModel.enabled.value = true }
            }
            else -> {}
        }
    }
}
