/*
 * Fetches the regulation list through RegulationSyncSuspend on the IO dispatcher and publishes it,
 * then clears the loading state. Because both updates use setValue, run must be called from the
 * main thread.
 */
package app.harvest

import app.model2.RegulationList
import com.talderix.gooutdoors.services.FileDownloadApi
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class HuntingRegulationsFetchCoroutine(
    private val viewModel: HuntingRegulationsViewModel,
    private val tideService: FileDownloadApi,
    private val urlPathRef: Ref.ObjectRef<String>,
) {
    suspend fun run() {
        // The IO download is awaited first, so loadingState.setValue(false) runs only after
        // regulationsData.setValue has received its result.
        viewModel.regulationsData.setValue(CoroutineScope(Dispatchers.IO).async {
            // The URL path is read from urlPathRef only when this block runs. A null sync result
            // is published as null data.
            RegulationSyncSuspend(tideService, urlPathRef.element, viewModel, null).invokeSuspend(Unit) as RegulationList?
        }.await())
        viewModel.loadingState.setValue(false)
    }
}
