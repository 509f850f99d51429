/*
 * Requests the customer's harvest tags from the URL in the global ConfigHolder and returns the
 * parsed body on an HTTP success, otherwise null. Coroutine cancellation is passed through, while
 * other exceptions are logged and recorded as a failed user_tags_synced event.
 */
package com.talderix.gooutdoors.services

import config.ConfigHolder
import android.util.Log
import android.util.Pair
import app.model2.CustomerIdRequest
import app.model2.GetCustomerHarvestTagsResponse
import harvest.Analytics
import retrofit2.awaitResponse
import kotlin.coroutines.cancellation.CancellationException

class HarvestTagsTask(
    private val customerId: String,
    private val service: GameCheckService
) {
    suspend fun execute(): GetCustomerHarvestTagsResponse? {
        try{
            val hId = CustomerIdRequest(customerId)

            // The URL comes from the config at call time, not from a constructor argument as in
            // HarvestHistoryTask.
            val response = service.apiService.createAuthService().postRequestAsync(hId, ConfigHolder.config?.urls?.getHarvestTags).awaitResponse()
            // A non-2xx status falls through to the null return without logging or an event.
            if (response.isSuccessful) {
                Analytics.logger.logEvent("user_tags_synced", service.context,
                    Pair("Success", "success"),
                    Pair("Error", "none"),
                    Pair("cid", EncryptionService(service.context).decryptCid(customerId).toString())
                )
                return response.body()
            }
        }catch (e: CancellationException){
            throw e
        }catch (e: Exception){
            Analytics.logger.logEvent("user_tags_synced", service.context,
                Pair("Success", "fail"),
                Pair("Error", e.toString()),
                Pair("cid", EncryptionService(service.context).decryptCid(customerId).toString())
            )
            Log.e(service.logTag, "Exception Caught on getcustomerharvesttags: $e")
        }
        return null
    }
}
