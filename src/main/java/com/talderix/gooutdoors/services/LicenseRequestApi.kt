/*
 * Retrofit interface with three suspending POST calls. Each takes its full target URL at call time
 * through @Url, along with a request body.
 */
package com.talderix.gooutdoors.services

import app.model2.CustomerWmaEventsResponse
import app.model2.GetWMAEventsRequest
import app.model2.GetWMAEventsResponse
import model.EncryptedCustomerIdRequest
import app.model2.SaveWMAEventRequest
import app.model2.SaveWMAEventResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface LicenseRequestApi {
    /**
     * As suspending Retrofit methods returning a model type, these yield the parsed body directly
     * and throw on a non-2xx status.
     */
    @POST
    suspend fun postLicenseRequest(
        @Url url: String?,
        @Body request: EncryptedCustomerIdRequest
    ): CustomerWmaEventsResponse
    @POST
    suspend fun postWmaEvent(
        @Url url: String?,
        @Body request: SaveWMAEventRequest
    ): SaveWMAEventResponse
    @POST
    suspend fun postCustomerRequest(
        @Url url: String?,
        @Body request: GetWMAEventsRequest
    ): GetWMAEventsResponse
}
