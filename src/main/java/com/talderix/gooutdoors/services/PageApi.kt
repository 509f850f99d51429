/*
 * Retrofit interface whose one GET call takes its URL at call time and returns an unexecuted Call.
 */
package com.talderix.gooutdoors.services

import app.model2.GetTideDataResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface PageApi {
    @GET
    fun fetchPage(@Url url: String?): Call<GetTideDataResponse>
}
