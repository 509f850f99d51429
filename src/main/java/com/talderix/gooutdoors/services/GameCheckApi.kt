package com.talderix.gooutdoors.services

import app.model2.CustomerIdRequest
import app.model2.GetBusinessTagsResponse
import app.model2.GetCustomerHarvestTagsResponse
import app.model2.GetFormConfigurationResponse
import app.model2.GetHarvestHistoryResponse
import app.model2.SaveHarvestRecordResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface GameCheckApi {

    @GET
    suspend fun fetchResponse(@Url url: String?): GetBusinessTagsResponse

    @GET
    suspend fun fetchBody(@Url urlWithKey: String?): GetFormConfigurationResponse

    /**
     * These two return a Call for the caller to execute or enqueue; the suspend ones throw on a
     * non-2xx status.
     */
    @POST
    fun postRequestAsync(@Body content: CustomerIdRequest, @Url urlWithKey: String?): Call<GetCustomerHarvestTagsResponse>

    @POST
    fun postRequestCall(@Body content: CustomerIdRequest, @Url urlWithKey: String?): Call<GetHarvestHistoryResponse>
    
    /**
     * The map is serialized whole as the request body.
     */
    @POST
    suspend fun postFormSuspend(@Body data: @JvmSuppressWildcards Map<String, Any>, @Url urlWithKey: String?): SaveHarvestRecordResponse 
}
