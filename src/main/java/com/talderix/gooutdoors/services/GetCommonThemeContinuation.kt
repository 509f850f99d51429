/*
 * Fetches the common theme from the getCommonTheme URL in ConfigHolder and suspends until the
 * reply arrives. Only a successful reply yields its body. Any other status or exception gives
 * null, and exceptions are logged through HashUtils.
 */
package com.talderix.gooutdoors.services

import android.util.Log
import config.ConfigHolder
import app.model2.GetCommonThemeResponse
import retrofit2.awaitResponse
import util.HashUtils

class GetCommonThemeContinuation(private val service: LicenseService) {
    suspend fun run(): GetCommonThemeResponse? {
        try {
            val response = service.apiService.createBaseApiService(
                10L
            ).enqueueFormList(
                ConfigHolder.config?.urls?.getCommonTheme
            ).awaitResponse()
            if (response.isSuccessful) {
                // A successful reply with a null body throws at the !! here, so the catch logs it
                // and null is returned.
                Log.i("LicenseService", "API Successfull: ${response.body()!!.HuntLabel}")
                return response.body()
            }
        } catch (ex: Exception) {
            HashUtils.logException("Exception Caught On getCommonTheme() : \n", ex, "LicenseService")
        }
        return null
    }
}
