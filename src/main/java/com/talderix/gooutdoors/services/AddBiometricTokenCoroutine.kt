/*
 * Sends a biometric token for a hunter to the API and always returns an AddBiometricTokenResponse.
 * HTTP errors, an empty body and exceptions all become the same failed response.
 */
package com.talderix.gooutdoors.services

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import config.ConfigHolder
import app.model2.AddBiometricTokenRequest
import app.model2.AddBiometricTokenResponse
import retrofit2.awaitResponse
import harvest.Analytics

suspend fun LicenseService.addBiometricTokenCoroutine(
    hunterId: Int,
    token: String
): AddBiometricTokenResponse {
    return try {
        // The hunter id is sent as customerId and the token as deviceId.
        val body = AddBiometricTokenRequest(customerId = hunterId, deviceId = token)

        val response = apiService
            .createBaseApiService(10)
            .addBiometricToken(
                body,
                ConfigHolder.config?.urls?.addBiometricToken
            ).awaitResponse()

        if (response.isSuccessful) {
            // The analytics event is logged only when a successful response carries a body. An
            // empty body falls through to the failure response.
            response.body()?.also {
                Analytics.logEvent("user_biometric_answered", context)
            } ?: AddBiometricTokenResponse(false, "failed to save token")
        } else {
            AddBiometricTokenResponse(false, "failed to save token")
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("BiometricService", "Exception caught on addBiometricToken: " + e.stackTraceToString())
        AddBiometricTokenResponse(false, "failed to save token")
    }
}
