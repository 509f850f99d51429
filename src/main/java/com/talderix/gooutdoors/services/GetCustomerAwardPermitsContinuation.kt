/*
 * Posts the customer id to the getCustomerAwardPermits URL and returns whatever the suspending
 * call yields.
 */
package com.talderix.gooutdoors.services

import android.util.Log
import config.ConfigHolder
import app.model2.GetCustomerAwardPermitRequest
import app.model2.GetCustomerAwardPermitResponse
import retrofit2.Response

internal class GetCustomerAwardPermitsContinuation(private val service: LicenseService, private val customerId: String) {
    suspend fun run(): GetCustomerAwardPermitResponse? {
        try {
            // There is no status check here, so null comes back only when this call throws, and
            // then the full stack trace is logged.
            return service.apiService.createBaseApiService(10L).createCustomerAsync(
                ConfigHolder.config?.urls?.getCustomerAwardPermits, GetCustomerAwardPermitRequest(customerId)
            )
        } catch (ex: Exception) {
            Log.e("LicenseService", "Exception Caught on getCustomerAwardPermits ${ex.stackTraceToString()}")
        }
        return null
    }
}
