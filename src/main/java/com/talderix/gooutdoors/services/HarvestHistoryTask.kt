/*
 * Posts a customer id to a caller-supplied URL and returns the parsed harvest history, or null.
 * The Call is awaited from a coroutine, and success is judged by the HTTP status. A
 * user_harvests_synced event records either the decrypted customer id or the exception text.
 */
package com.talderix.gooutdoors.services

import android.util.Log
import android.util.Pair
import app.model2.CustomerIdRequest
import app.model2.GetHarvestHistoryResponse
import harvest.Analytics
import retrofit2.awaitResponse

class HarvestHistoryTask(
    private val customerId: String,
    private val service: GameCheckService,
    private val url: String
) {
    suspend fun execute(): GetHarvestHistoryResponse? {
        try{
            val hId = CustomerIdRequest(customerId)

            // awaitResponse does not throw on HTTP error codes, so only network, parsing or setup
            // failures reach the catch.
            val response = service.apiService.createAuthService().postRequestCall(hId, url).awaitResponse()

            if (response.isSuccessful) {
                Analytics.logger.logEvent("user_harvests_synced", service.context,
                    Pair("Success", "success"),
                    Pair("Error", "none"),
                    Pair("cid", EncryptionService(service.context).decryptCid(hId.customerId).toString())
                )

                return response.body()
            }

            // A non-2xx response returns null without any analytics event or log line.
            return null
        }catch (ex: Exception){
            Analytics.logger.logEvent("user_harvests_synced", service.context,
                Pair("Success", "fail"),
                Pair("Error", ex.toString()),
                Pair("cid", "none")
            )
            Log.e(service.logTag, "Exception Caught on getCustomerHarvestHistory:\n" + ex.stackTraceToString())
        }

        return null
    }
}
