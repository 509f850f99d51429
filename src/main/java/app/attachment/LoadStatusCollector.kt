/*
 * Turns each map LoadStatus from a flow into view model updates: enabled is true while loading and
 * false once loading ends, whether it failed or succeeded. Because emit forwards to
 * handleLoadStatus, an instance can be passed to a flow's collect, and statuses are then handled
 * one at a time in emission order.
 */
package app.attachment

import android.util.Log
import app.maps.viewmodels.MapsViewModelCoroutine
import com.sytenix.LoadStatus
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.mapping.PortalItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Reacts to map load status changes, updating the view model's enabled flag and
 * running the offline setup once the map has loaded.
 */
internal class LoadStatusCollector(
    private val fragment: SyteNixFragment,
    private val portalItem: PortalItem
) : FlowCollector<LoadStatus> {

    suspend fun handleLoadStatus(loadStatus: LoadStatus) {
        when (loadStatus) {
            // NotLoaded leaves the enabled flag as it was.
            LoadStatus.NotLoaded -> Unit

            LoadStatus.Loading -> {
                fragment.viewModel.enabled.value = true
            }

            is LoadStatus.FailedToLoad -> {
                fragment
                    .viewModel
                    .enabled
                    .value = false

                Log.e(
                    fragment.TAG,
                    "Map Failed to Load: ${loadStatus.error.message}"
                )
            }

            LoadStatus.Loaded -> {
                fragment.viewModel.enabled.value = false

                ServiceFeatureTable(portalItem)
                fragment.viewModel

                // The offline setup is skipped when selectedIndex is 0, and any other index runs
                // it before the IO step below.
                if(fragment.viewModel.selectedIndex != 0){
                    fragment.setupOfflineLogic()
                }

                withContext(Dispatchers.IO, MapsViewModelCoroutine(fragment.viewModel))
            }
        }
    }

    override suspend fun emit(value: LoadStatus): Unit =
        handleLoadStatus(value)
}
