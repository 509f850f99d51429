/*
 * Retrofit POST to a full caller-given URL, yielding a Call for a KeyDateResponse list.
 */
package com.talderix.gooutdoors.services

import retrofit2.http.POST
import retrofit2.http.Url
import app.model2.KeyDateResponse
import retrofit2.Call

interface PostUrlApi
{
    @POST
    fun fetchList(@Url url: String?): Call<List<KeyDateResponse>>
}
