/*
 * Step 0 starts downloading the regulation PDF at the given position: it turns the loading state
 * on, builds a Retrofit FileDownloadApi for the regulations URL and launches DownloadPdfCoroutine
 * on the main dispatcher. Any other step marks the position as selected in the RegulationAdapter's
 * view model.
 */
package app.ui

import android.util.Log
import android.view.View
import app.harvest.DownloadPdfCoroutine
import app.harvest.HuntingRegulationsViewModel
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.FileDownloadApi
import com.iotb.gooutdoorsBHS.R
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RegulationClickListener(val position: Int, val step : Int, val param2 : Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (step) {
            0 -> {
                val regulationsViewModel = param2 as HuntingRegulationsViewModel
                regulationsViewModel.loadingState.value = true
                val factory = ApiClientFactory()
                try {
                    // The file name goes to the coroutine inside an ObjectRef holder rather than
                    // as a plain string.
                    val fileName = Ref.ObjectRef<String>()
                    fileName.element = regulationsViewModel.regulationsData.value!![position].FileName
                    val apiService = factory.createRetrofitInstance(regulationsViewModel.context.getString(R.string.regulationDocsUrl)).create(FileDownloadApi::class.java)
                    val directory = File(regulationsViewModel.context?.externalCacheDir, "regulations")
                    // mkdir creates only the regulations folder itself, inside the external cache
                    // dir.
                    if (!directory.exists()) {
                        directory.mkdir()
                    }
                    // GlobalScope is not tied to the view model's or screen's lifecycle, and
                    // launch returns at once, so failures inside the download are not caught by
                    // the block below.
                    GlobalScope.launch(Dispatchers.Main) { DownloadPdfCoroutine(regulationsViewModel, apiService, fileName, position).run() }
                } catch (e: Exception) {
                    // Reached only by setup failures, such as null regulationsData or a bad
                    // position; it clears the loading state so the spinner stops.
                    Log.w("TidesPageViewModel", "Exception caught on getTideData(): $e")
                    regulationsViewModel.loadingState.value = false
                }
            }
            else -> {
                val adapter = param2 as RegulationAdapter
                adapter.viewModel.selectedPosition.value = position
            }
        }
    }
}
