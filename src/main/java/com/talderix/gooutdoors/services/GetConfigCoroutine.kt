/*
 * Fetches the app configuration for the test or production environment. It builds the config file
 * URL from the app name and an environment folder, gets an auth token, then downloads the config
 * with that token.
 */
package com.talderix.gooutdoors.services

import android.util.Log
import com.iotb.gooutdoorsBHS.R
import app.model2.AppConfig
import app.model2.GetRackspaceAuthResponse

suspend fun RackspaceService.getConfigCoroutine(isTest: Boolean): AppConfig? {

    return try {

        val appName = context.getString(R.string.app_standard_name)
        val fileName = when(isTest) {
            true -> "Test"
            false -> "Prod"
        }

        val configUrl = "https://storage101.iad3.clouddrive.com/v1/MossoCloudFS_ACCOUNT_ID/ConfigFilesNative/$appName/$fileName/${getJsonFileName2(isTest)}"

        Log.i(logTag, "BEFORE AUTH")
        val authResponse: GetRackspaceAuthResponse? = getAuthToken()

        Log.i(logTag, "AFTER AUTH")

        // A null response or an empty token skips the config request and returns null.
        return if (authResponse != null && authResponse.tokenID != "") {

            Log.i(logTag, configUrl)
            Log.i(logTag, "BEFORE CONFIG")

            val config = getRackspaceConfig(authResponse.tokenID, configUrl)

            Log.i(logTag, "AFTER CONFIG")

            config
        } else null

    } catch (exception: Exception) {
        // Any exception from auth or download is logged and turned into null, the same result as a
        // missing token.
        Log.i(logTag, "Exception caught on getConfig(): $exception")
        null
    }
}
