package app.maps.viewmodels

import android.util.Log
import kotlinx.coroutines.CoroutineScope

/**
 * Runs once the map has loaded: fetches the portal's basemaps for the basemap gallery. A failed
 * fetch is logged and leaves the gallery as it was.
 */
class MapsViewModelCoroutine(private val viewModel: SyteNixViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.portal.fetchBasemaps().onSuccess { viewModel.basemaps = it }.onFailure {
            Log.e(MapsViewModelCoroutine::class.java.simpleName, "Basemaps Failed to Load", it)
        }
    }
}
