/*
 * Syncs the customer's license, copies the resulting harvest tags into the view model, and then
 * refreshes its filter on the main thread. Any exception is logged, and the steps after the
 * failure are skipped.
 */
package app.harvest

import util.HashUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshButtonCoroutine(
    private val viewModel: EnotchPageViewModel
) {

    suspend fun run() {
        try {
            viewModel.licenseService.syncLicense(
                viewModel.customerId.toString(),
                viewModel.dataManager
            )

            viewModel.customerTags = viewModel.dataManager.customerHarvestTags
            // The filter refresh runs on the main thread.
            withContext(Dispatchers.Main) {
                viewModel.refreshFilter()
            }

        } catch (e: Exception) {
            HashUtils.logException("Exception caught on refreshButtonClicked(): ", e, viewModel.tag)
        }
    }
}
