/*
 * Declares a Retrofit call that fetches nearby eBird observations for a latitude and longitude,
 * sending the token in a header.
 */
package com.talderix.gooutdoors.services

import app.model2.E_BirdResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface EBirdApi {
    @GET
    fun getNearbyObservations(
        @Url url: String?,
        @Header("x-eBirdApiToken") token: String,
        @Query("lat") latitude: String,
        @Query("lng") longitude: String
    ): Call<List<E_BirdResponse>>
}
