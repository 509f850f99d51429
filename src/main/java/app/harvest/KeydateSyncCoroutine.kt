/*
 * Fetches key-date responses on IO and turns each into up to four dated KeyDateItems, skipping
 * empty dates. Items are appended to the view model's items in groups by seasonTypeId. Each group
 * is sorted by converted date and its first item gets displayCategory 0. The whole list is then
 * saved as JSON under "KeyDateData", the message is refreshed and loading is cleared.
 */
package app.harvest

import android.content.SharedPreferences
import android.util.Pair
import app.model2.KeyDateItem
import app.model2.KeyDateResponse
import com.talderix.gooutdoors.services.keyDatesCoroutine
import com.google.gson.Gson
import harvest.Analytics
import harvest.Utilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun KeyDatesViewModel.syncKeydates(stateIds: List<Int>, clearCache: Boolean, utilities: Utilities) {
    val kdRespArray: List<KeyDateResponse> = withContext(Dispatchers.IO){
        withContext(Dispatchers.IO) { this@syncKeydates.settingsService.keyDatesCoroutine(stateIds, clearCache) }
    }

    var idx = 0
    var lastId: String = ""

    var tempItems = mutableListOf<KeyDateItem>()


    kdRespArray.forEach { kdResp ->

        if (kdResp.seasonTypeId != lastId && tempItems.size > 0) {
            idx = 0
            if (tempItems.size > 1) {
                val sorter = compareBy<KeyDateItem> {
                    Utilities.convertDateFormat(it.date)
                }
                tempItems.sortWith(sorter)
            }
            // idx is always 0 here, so only the first item after sorting gets displayCategory 0.
            // The others keep the 8 they were built with.
            tempItems[idx].displayCategory = 0
            items.addAll(tempItems)
            tempItems = mutableListOf()
            lastId = kdResp.seasonTypeId
        }
        else if (tempItems.size == 0) {
            lastId = kdResp.seasonTypeId
        }

        if (kdResp.seasonStartDate != "") tempItems.add(KeyDateItem(kdResp.displayName, "Season Starting", kdResp.seasonStartDate, kdResp.seasonType, 8))
        if (kdResp.seasonEndDate != "") tempItems.add(KeyDateItem(kdResp.displayName, "Season Ends", kdResp.seasonEndDate, kdResp.seasonType, 8))
        if (kdResp.applicationStartDate != "") tempItems.add(KeyDateItem(kdResp.displayName, "Application Starts", kdResp.applicationStartDate, kdResp.seasonType, 8))
        if (kdResp.applicationEndDate != "") tempItems.add(KeyDateItem(kdResp.displayName, "Application Ends", kdResp.applicationEndDate,  kdResp.seasonType, 8))

    }



    // Flushes the last group, which no type change reaches. The analytics event is logged only
    // when that group has items.
    if (tempItems.size > 0) {
        Analytics.logger.logEvent("keydates_synced", this.accountService.context, Pair("success", "success"))
        if (tempItems.size > 1) {
            val sorter = compareBy<KeyDateItem> {
                Utilities.convertDateFormat(it.date)
            }
            tempItems.sortWith(sorter)
        }
        tempItems[idx].displayCategory = 0
        items.addAll(tempItems)
    }

    val gson = Gson()
    // Serializes all of items, including entries added before this call. commit() writes
    // synchronously.
    val prefs: SharedPreferences = this.accountService.getPreferences("SD")
    val data = gson.toJson(items)
    prefs.edit().putString("KeyDateData", data).commit()

    updateKeyDatesMessage()

    loading.value = false
}
