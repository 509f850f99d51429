/*
 * Fetches solar and lunar data for a given date and location. It splits the configured URL into a
 * base URL and a path, and builds a Retrofit client with the configured token. It then calls
 * SolarLunarApi with a fixed multidays value of "31".
 */
package com.talderix.gooutdoors.services

import app.model2.SolarLunarResponse
import util.HashUtils
import com.talderix.gooutdoors.MainActivity

class SolarLunarService(private var apiService: ApiClientFactory,val activity: MainActivity) {
    lateinit var url: String
    lateinit var token: String
    init {
        val config = activity.getAppConfigData()
        // Construction throws if the config or its urls are missing.
        url = config?.urls!!.solarLunar
        token = config.urls.solarLunarApiKey
    }

    suspend fun fetchSolarLunar(day: String, month: String, year: String, latitude: String, longitude: String): SolarLunarResponse? {
        try {
            //Split the configured url into base url and path
            val urlParts = url.split(".com/")
            //Get the Rest of the Url
            val newPath = urlParts[1]
            var newBaseUrl = urlParts[0] + ".com/"
            //Build service
            val retrofit = apiService.createRetrofitInstance(newBaseUrl, token)
            val apiService = retrofit.create(SolarLunarApi::class.java);
            //Make Request
            return apiService.getSolarLunarData(newPath,year,month,day,latitude,longitude,"31")
        }catch(e: Exception) {
            HashUtils.logException("Exception Caught: ", e, "SolarLunarService")
            return null
        }
    }
}
