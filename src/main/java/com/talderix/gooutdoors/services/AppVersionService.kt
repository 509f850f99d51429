/*
 * Checks whether the installed build's version name matches the version published at a remote URL.
 * isCurrentVersion builds a new Retrofit client on every call and fetches an AppVersion JSON
 * object through AppVersionApi, using an absolute URL. It then compares the object's version with
 * BuildConfig.VERSION_NAME, and isNotCurrentVersion negates that result.
 */
package com.talderix.gooutdoors.services

import android.util.Log
import com.talderix.gooutdoors.MainActivity
import com.google.gson.Gson
import com.iotb.gooutdoorsBHS.BuildConfig
import com.iotb.gooutdoorsBHS.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

class AppVersionService(private val mainActivity : MainActivity) {

    private  val tag: String? = AppVersionService::class.java.getSimpleName()


    data class AppVersion(
        val version : String? = null,
        val statusCode : Int? = null,
        val cause: StatusCauseCode? = null,
    )

    interface AppVersionApi {
        @GET
        suspend fun fetchVersion(@Url url : String) : AppVersion
    }


    suspend fun isCurrentVersion() : Boolean{
        if(!mainActivity.isNetworkAvailable()) {
            // With no network, the app is treated as current so an offline user is never flagged
            // as outdated.
            return true
        }
        try {
            val versionUrl =  mainActivity.getString(R.string.versionNumberURL, BuildConfig.APPLICATION_ID)
            val versionName    = BuildConfig.VERSION_NAME;
            // The base url is a placeholder; the request uses the full versionUrl
            val version = Retrofit.Builder()
                .baseUrl("http://localhost/")
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .client(OkHttpClient())
            val api = version.build().create(AppVersionService.AppVersionApi::class.java)

            val appVersion = api.fetchVersion(versionUrl)
            val cloudVersion = appVersion.version
            // The comparison is exact string equality, so "1.2" against "1.2.0" counts as
            // outdated, and a missing version in the response also gives false.
            return cloudVersion == versionName
        } catch (e: Exception) {
            Log.e(tag,"Error on Getting Version Name : " + e.stackTraceToString())
        }
        // Reached only after an exception, so any failed fetch or parse also reports the app as
        // current.
        return true
    }
    suspend fun isNotCurrentVersion() : Boolean{
        return !isCurrentVersion()
    }
}
