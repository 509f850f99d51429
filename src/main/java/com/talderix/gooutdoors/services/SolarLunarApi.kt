/*
 * Describes a single Retrofit GET that takes the full request URL plus date, location and
 * multidays query parameters and returns a parsed SolarLunarResponse. Retrofit leaves out any
 * query parameter passed as null.
 */
package com.talderix.gooutdoors.services

import app.model2.SolarLunarResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface SolarLunarApi {
    @GET
    suspend fun getSolarLunarData(
        @Url
        url: String,

        @Query("year")
        year: String?,

        @Query("month")
        month: String?,

        @Query("day")
        day: String?,

        @Query("lat")
        latitude: String?,

        @Query("lng")
        longitude: String?,

        @Query("multidays")
        multidays: String
    ): SolarLunarResponse
}
