/*
 * Passes one harvest record map to saveHarvestRecordAsync for its CustomerID, using services built
 * from the activity's config, then shows the returned value as the view model's status message.
 */
package app.harvest

import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.DataManager
import com.talderix.gooutdoors.services.GameCheckService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun postHarvestRecord(activity: MainActivity, harvestHistoryPageViewModel: HarvestHistoryViewModel, harvestData: Map<String, Any>) {
    val config = activity.getAppConfigData()
    val gameCheckService = GameCheckService(ApiClientFactory(config, config.authToken, config.urls), harvestHistoryPageViewModel.service.context)
    val dataManager = DataManager(activity.applicationContext, activity)
    // If CustomerID is missing or null, the function returns before any save or status update. A
    // non-string value makes the cast throw.
    val customerId = harvestData["CustomerID"] as String? ?: return
    val data = gameCheckService.saveHarvestRecordAsync(customerId, harvestData, dataManager)
    // The status is set on the main dispatcher, so this can be called from a background coroutine.
    withContext(Dispatchers.Main) {
        harvestHistoryPageViewModel.statusMessage.value = data
    }
}
