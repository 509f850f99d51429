/*
 * Requests the customer's waterfowl blinds for a license key from the configured URL, suspending
 * until the call completes, and returns the response body on success.
 */
package com.talderix.gooutdoors.services


import app.model2.GetCustomerWaterfowlBlindsResponse
import android.util.Log
import config.ConfigHolder
import app.model2.GetCustomerWaterfowlBlindsRequest
import retrofit2.awaitResponse

internal suspend fun LicenseService.getWaterfowlBlindsAsync(licenseKey: String): List<GetCustomerWaterfowlBlindsResponse>? {
	return try {
		val requestObject: GetCustomerWaterfowlBlindsRequest = GetCustomerWaterfowlBlindsRequest(licenseKey)
		var apiService: GameApi = apiService.createBaseApiService(10L)
		val response =
			apiService.enqueueBusinessTags(
				requestObject,
				ConfigHolder.config?.urls?.getWaterFowlBlinds
			).awaitResponse()
		// A non-success status returns null, the same as a thrown exception, so callers cannot
		// tell these two outcomes apart.
		if (response.isSuccessful()) {
			return response.body()
		}
		null
	} catch (e: Exception) {
		Log.e("LicenseService", "Execption Caught On getWaterfowlBlinds() : \n" + (e))
		null
	}
}
