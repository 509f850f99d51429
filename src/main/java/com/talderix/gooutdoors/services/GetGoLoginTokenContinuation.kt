/*
 * Requests a login token from the getLoginToken URL and returns the reply body only when the
 * status is successful. A thrown exception is logged through HashUtils and turned into a null
 * response, so both failure paths end in null.
 */
package com.talderix.gooutdoors.services

import config.ConfigHolder
import app.model2.GetLoginTokenRequest
import app.model2.GetLoginTokenResponse
import retrofit2.awaitResponse
import util.HashUtils

class GetGoLoginTokenContinuation(
    private val userId: Int,
    private val username: String,
    private val password: String,
    private val service: LicenseService
) {
    suspend fun run(): GetLoginTokenResponse? {
        val response = try {
            // The request fields are filled from the constructor as written: userId as customerId,
            // username as deviceId and password as requestingUrl.
            val request = GetLoginTokenRequest(
                customerId = userId,
                deviceId = username,
                requestingUrl = password
            )
            service.apiService.createBaseApiService(10L)
                .enqueueHarvestDetails(request, ConfigHolder.config?.urls?.getLoginToken)
                .awaitResponse()
        } catch (ex: Exception) {
            HashUtils.logException("Exception caught on getGoLoginTokenAsync: ", ex, "LicenseService")
            null
        }
        // The safe call makes a null response from the catch fall to the else branch, the same as
        // a failing status.
        return if (response?.isSuccessful == true) {
            response.body()
        } else null

    }
}
