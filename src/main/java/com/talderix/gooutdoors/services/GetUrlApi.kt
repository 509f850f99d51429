/*
 * Retrofit GET to a caller-supplied URL, returning the raw response body.
 */
package com.talderix.gooutdoors.services

import retrofit2.http.GET
import retrofit2.http.Url
import okhttp3.ResponseBody

interface GetUrlApi
{
    @GET
    suspend fun fetchUrl(@Url url: String?): ResponseBody
}
