/*
 * Retrofit suspend POST of an auth request to v2.0/tokens/, resolved against the Retrofit base
 * URL.
 */
package com.talderix.gooutdoors.services

import app.model2.GetRackspaceAuthRequest
import app.model2.GetRackspaceAuthResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface TokenApi {
    @POST("v2.0/tokens/")
    suspend fun requestAuthToken(@Body getRackspaceAuthRequest: GetRackspaceAuthRequest): GetRackspaceAuthResponse;
}
