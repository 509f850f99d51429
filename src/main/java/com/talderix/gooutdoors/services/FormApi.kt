/*
 * Retrofit GET that loads an AppConfig from any given URL, sending the token as X-Auth-Token.
 */
package com.talderix.gooutdoors.services

import app.model2.AppConfig
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface FormApi {
    @GET
    suspend fun  fetchWithAuthAsync(@Header("X-Auth-Token") authToken: String, @Url url: String?): AppConfig;
}
