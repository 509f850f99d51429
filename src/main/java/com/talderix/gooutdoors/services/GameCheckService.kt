/*
 * Bundles the API client factory and Android Context that the task classes reach through this
 * service, along with the shared log tag. getCustomerBusinessTagsAsync fetches business tags from
 * the configured URL. saveHarvestRecordAsync posts the record, and once a confirmation number
 * comes back it starts a background license sync followed by a business-tag refresh into the
 * DataManager. Failures are logged and turned into null results instead of being thrown.
 */
package com.talderix.gooutdoors.services

import config.ConfigHolder
import android.content.Context
import android.util.Log
import android.util.Pair
import app.model2.GetBusinessTagsResponse
import app.model2.SaveHarvestRecordResponse
import harvest.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GameCheckService(
    val apiService: ApiClientFactory,
    val context: Context
) {
    /**
     * Used by FormConfigTask, HarvestHistoryTask and HarvestTagsTask for their Log.e calls as
     * well.
     */
    val logTag: String = "GameCheckService"

    suspend fun getCustomerBusinessTagsAsync(): GetBusinessTagsResponse? {
        try {
            val url = ConfigHolder.config?.urls?.getBusinessTags

            // A null or empty URL returns null without a request or an analytics event; only
            // attempts that are actually sent are logged.
            if(!url.isNullOrEmpty()) {
                val result = apiService.createAuthService().fetchResponse(ConfigHolder.config?.urls?.getBusinessTags)
                Analytics.logger.logEvent("user_businesstags_synced", context,
                    Pair("Success", "success"),
                    Pair("Error", "none")
                )

                return result
            }
            return null
        }catch (ex : Exception){
            Analytics.logger.logEvent("user_businesstags_synced", context,
                Pair("Success", "fail"),
                Pair("Error", ex.toString())
            )
            Log.e(logTag, "Exception Caught on getCustomerBusinessTags:\n" + ex.stackTraceToString())
        }
        return null
    }

    suspend fun saveHarvestRecordAsync(customerId: String?, baseDataParams: Map<String, Any?>, apiClient: DataManager): String? {
        try{
            val authService = apiService.createAuthService()
            val url = ConfigHolder.config?.urls?.saveHarvestRecord

            // The map cast only changes the static type, so entries with null values still go out;
            // the result cast throws if postFormSuspend returns another type, and the catch turns
            // that into null.
            val response = authService.postFormSuspend(baseDataParams as Map<String, Any>, url) as SaveHarvestRecordResponse
            // A missing or blank confirmation number skips the refresh and ends in a null return,
            // just like a failure.
            if(!response.confirmationNumber.isNullOrBlank()) {
                // Refresh license and business tags in the background once the record is confirmed
                CoroutineScope(Dispatchers.IO).launch {
                    // The new scope has no lifecycle, so this work outlives the method, and the
                    // confirmation number returns before it finishes; a null customerId skips the
                    // refresh but still yields the number.
                    if (customerId != null) {
                        val licenseService = LicenseService(apiService, apiClient.context)
                        licenseService.syncLicense(customerId, apiClient)
                        val businessTags = getCustomerBusinessTagsAsync()
                        // Only a non-null result reaches setBusinessTagsResponse, so a failed tag
                        // fetch leaves the DataManager's previous value untouched.
                        if(businessTags != null){
                            apiClient.setBusinessTagsResponse(businessTags)
                        }
                    }
                }
                return response.confirmationNumber
            }
        }catch (ex: Exception){
            Log.e(logTag, "Exception Caught upon Saving Harvest Record:\n " + ex.stackTraceToString())
        }
        return null
    }
}
