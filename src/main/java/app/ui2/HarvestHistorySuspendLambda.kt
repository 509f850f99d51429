/*
 * Submits harvest answers while a loading dialog is shown, running postHarvestRecord on the IO
 * dispatcher. The function returns only after the post completes.
 */
package app.ui2

import app.coroutines.DispatcherFactory
import app.harvest.postHarvestRecord
import com.talderix.gooutdoors.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine body from HarvestHistoryPageFragment.onCreateView — showLoadingDialog,
 * hand-off to PostHarvestRecordCoroutine on Dispatchers.IO, hideLoadingDialog,
 * reportData.value = null.
 */
internal suspend fun submitHarvestHistory(
    outer: NavigationRequest,
    answers: Map<String, Any>
) {
    ((outer.activity as MainActivity?))!!.showLoadingDialog()
    val viewModel = outer.viewModel
    val activity = ((outer.activity as MainActivity?))!!
    // withContext suspends here until postHarvestRecord returns.
    withContext(DispatcherFactory.createScope(Dispatchers.IO).coroutineContext) {
        postHarvestRecord(activity, viewModel, answers)
    }
    ((outer.activity as MainActivity?))!!.hideLoadingDialog()
    // If the post throws, neither the dialog hide nor this reset runs.
    outer.viewModel.reportData.value = null
}
