package com.talderix.gooutdoors.services

import harvest.Analytics
import android.util.Log
import android.util.Pair
import app.model2.GetCustomerIdResponse
import model.GetCustomerIdRequest
import retrofit2.awaitResponse

/**
 * Looks up customer information asynchronously by retrieving a profile using a full Social Security Number.
 *
 * @param firstName The customer's first name.
 * @param lastName The customer's last name.
 * @param dateOfBirth The customer's date of birth.
 * @param fullSsn The customer's full Social Security Number.
 * @return The response body if successful, null otherwise.
 */
suspend fun lookupCustomerFullSsnCoroutine(
    firstName: String,
    lastName: String,
    dateOfBirth: String,
    fullSsn: String,
    licenseService: LicenseService
): GetCustomerIdResponse? {
    return try {
        // Only names, birth date and full SSN are set; the other request fields keep the
        // constructor's defaults.
        val profileRequest = GetCustomerIdRequest(dob = firstName, lastName = lastName, stateId = dateOfBirth, encryptedSSN = fullSsn)
        val response = with(GameApi.GameApiDefaults) { licenseService.apiService.createBaseApiService(10L)
            .lookupCustomer(profileRequest) }
            .awaitResponse()
        // Any non-successful status returns null and logs no event.
        if (response.isSuccessful) {
            Analytics.logEvent(
                "user_sync_responded",
                licenseService.context,
                Pair("Success", "success"),
                Pair("Error", "none")
            )
            response.body()
        } else {
            null
        }
    } catch (e: Exception) {
        // Exceptions from building or awaiting the call also return null, indistinguishable from
        // an unsuccessful status.
        Analytics.logEvent(
            "user_sync_responded",
            licenseService.context,
            Pair("Success", "success"),
            Pair("Error", "none")
        )
        Log.e("LicenseService", "Exception Caught On lookupCustomer(): $e")
        null
    }
}
