package com.talderix.gooutdoors.services

import app.model2.CustomerWmaEventsResponse
import app.model2.GetWMAEventsRequest
import app.model2.GetWMAEventsResponse
import models.LicenseRequest
import app.model2.SaveWmaEventRequest
import app.model2.SaveWmaEventResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface LicenseRequestApi {
    @POST
    suspend fun postLicenseRequest(
        @Url url: String,
        @Body request: LicenseRequest
    ): CustomerWmaEventsResponse
    @POST
    suspend fun postWmaEvent(
        @Url url: String,
        @Body request: SaveWmaEventRequest
    ): SaveWmaEventResponse
    @POST
    suspend fun postCustomerRequest(
        @Url url: String,
        @Body request: GetWMAEventsRequest
    ): GetWMAEventsResponse
}
