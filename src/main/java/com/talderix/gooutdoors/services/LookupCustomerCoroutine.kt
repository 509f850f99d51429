package com.talderix.gooutdoors.services

import harvest.Analytics
import android.util.Log
import android.util.Pair
import app.model2.GetCustomerIdResponse
import model.GetCustomerIdRequest
import retrofit2.awaitResponse

/**
 * Looks up customer information asynchronously by retrieving a profile with customer details.
 *
 * @param firstName The customer's first name.
 * @param lastName The customer's last name.
 * @param dateOfBirth The customer's date of birth.
 * @param zipCode The customer's zip code.
 * @param phoneNumber The customer's phone number.
 * @return The response body if successful, null otherwise.
 */
suspend fun lookupCustomerCoroutine(
    firstName: String,
    lastName: String,
    dateOfBirth: String,
    zipCode: String,
    phoneNumber: String,
    licenseService: LicenseService
): GetCustomerIdResponse? {
    return try {
        val profileRequest = GetCustomerIdRequest(firstName, lastName, dateOfBirth, zipCode, phoneNumber)

        // awaitResponse suspends until the call completes and returns non-2xx replies rather than
        // throwing, so the status check below is needed.
        val response = with(GameApi.GameApiDefaults) { licenseService.apiService.createBaseApiService(10L)
            .lookupCustomer(profileRequest) }
            .awaitResponse()
        // Only a successful status yields the body; any other status returns null without logging
        // an event.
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
        // Network or conversion failures land here and also return null, so callers cannot tell
        // them apart from an unsuccessful status.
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
