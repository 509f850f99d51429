/*
 * Retrofit calls that each take a full URL: one parses the body as a RegulationList, the other
 * returns the raw body.
 */
package com.talderix.gooutdoors.services

import app.model2.RegulationList
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface FileDownloadApi {

    @GET
    fun getDocument(@Url url: String?): Call<RegulationList>

    @GET
    fun downloadFile(@Url fileUrl: String?): Call<ResponseBody>
}
