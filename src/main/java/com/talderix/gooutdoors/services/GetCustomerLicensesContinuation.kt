/*
 * Posts the customer id to the getCustomerLicense URL and returns the body of a successful reply.
 * A user_licenses_synced analytics event marks success or a thrown exception. A reply with a
 * failing status logs no event and gives null.
 */
package com.talderix.gooutdoors.services

import android.util.Log
import android.util.Pair
import config.ConfigHolder
import harvest.Analytics
import app.model2.GetCustomerLicenseRequest
import app.model2.GetCustomerLicenseResponse
import retrofit2.awaitResponse

internal class GetCustomerLicensesContinuation(private val service: LicenseService, private val customerId: String) {
    suspend fun run(): GetCustomerLicenseResponse? {
        try {
            val request = GetCustomerLicenseRequest(customerId)
            val response = service.apiService.createBaseApiService(10L).enqueueCustomerUpdate(
                request, ConfigHolder.config?.urls?.getCustomerLicense
            ).awaitResponse()
            // A non-successful status skips the event and the return, so it reaches the final
            // return null with nothing recorded.
            if (response.isSuccessful) {
                Analytics.logEvent(
                    "user_licenses_synced",
                    service.context,
                    Pair("Success", "success"),
                    Pair("Error", "none"),
                    Pair("cid", EncryptionService(service.context).decryptCid(request.customerId).toString())
                )

                return response.body()
            }
        } catch (ex: Exception) {
            // This failure event covers only thrown exceptions, with the exception text as Error,
            // and not HTTP error statuses.
            Analytics.logEvent(
                "user_licenses_synced",
                service.context,
                Pair("Success", "fail"),
                Pair("Error", "$ex"),
                Pair("cid", EncryptionService(service.context).decryptCid(customerId).toString())
            )
            Log.e("LicenseService", "Exception Caught On getCustomerLicenses(): $ex")
        }
        return null
    }
}
