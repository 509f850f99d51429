/*
 * Posts the customer id to the getCustomerDemographics URL and returns the parsed result. Either
 * way it records a user_demographic_synced analytics event whose Success and Error pairs reflect
 * the outcome. Both events carry the customer id after decrypting it with EncryptionService.
 */
package com.talderix.gooutdoors.services

import android.util.Log
import android.util.Pair
import config.ConfigHolder
import harvest.Analytics
import app.model2.CustomerIdRequest
import app.model2.GetCustomerDemographicResponse
import retrofit2.Response

class GetCustomerDemographicsContinuation(private val service: LicenseService, private val customerId: String) {
    suspend fun run(): GetCustomerDemographicResponse? {
        try {
            // This runs after the request returns, so a request that throws records only the
            // failing event below.
            val result = service.apiService.createBaseApiService(10L).postHarvestRecordAsync(
                CustomerIdRequest(customerId), ConfigHolder.config?.urls?.getCustomerDemographics
            )
            // The success event uses the fixed pairs success and none. The cid value is the
            // decrypted id turned into a string.
            Analytics.logEvent(
                "user_demographic_synced",
                service.context,
                Pair("Success", "success"),
                Pair("Error", "none"),
                Pair("cid", EncryptionService(service.context).decryptCid(customerId).toString())
            )
            return result
        } catch (ex: Exception) {
            // The failure event stores the exception's string form as Error. After logging,
            // control falls through to the final return null.
            Analytics.logEvent(
                "user_demographic_synced",
                service.context,
                Pair("Success", "fail"),
                Pair("Error", "$ex"),
                Pair("cid", EncryptionService(service.context).decryptCid(customerId).toString())
            )
            Log.e("LicenseService", "Exception Caught On getCustomerDemographics(): $ex")
        }
        return null
    }
}
