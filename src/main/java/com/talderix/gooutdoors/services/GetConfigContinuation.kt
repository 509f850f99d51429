package com.talderix.gooutdoors.services

import android.content.Context
import android.util.Pair
import app.model2.AppConfig
import app.model2.Config
import util.HashUtils
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.BuildConfig
import com.iotb.gooutdoorsBHS.R
import harvest.Analytics

/**
 * Tries the online fetch when there is a network and fetchOnline is set. Then it tries the stored
 * config from this app version, then the bundled asset, then an empty AppConfig. It never actually
 * returns null.
 */
suspend fun ConfigService.getConfigContinuation(fetchOnline : Boolean, forceRefresh : Boolean) : AppConfig?{
    try {
        // A context that is not a MainActivity throws here, and the catch sends it to the asset
        // fallback.
        if((context as MainActivity).isNetworkAvailable() && fetchOnline) {
            val result = configApi.getConfigCoroutine(forceRefresh)
            if (result != null) {
                // Save the configuration to shared preferences
                val myGson = ApiClientFactory.GsonProvider.createGson()
                try {
                    configRepository.getPreferences("conf").edit().putString("OnlineConf", myGson.toJson(result)).apply()
                } catch (e: Exception) {
                    // A failed save does not stop the loaded config from being used
                }
                //Set the previously loaded config
                configRepository.getPreferences("").edit().putString("previousVersionNumber", BuildConfig.VERSION_NAME).apply()
                //Log event
                Analytics.logEvent("system_config_loaded", context, Pair("success", "success"))
                //Return result
                return result
            }
        }
        // Use the stored config only if it was saved by this app version
        if (configRepository.getConfig().config != null) {
            val preferences = context.getSharedPreferences(context.packageName + "_", Context.MODE_PRIVATE)
            // A missing key defaults to the current version, so a stored config with no recorded
            // version is accepted.
            if (preferences.getString("previousVersionNumber", BuildConfig.VERSION_NAME) == BuildConfig.VERSION_NAME) {
                return configRepository.getConfig()
            }
        }
    }catch (e: Exception) {
        // A failed online fetch lands here and skips the stored-config check, going straight to
        // the bundled asset.
        HashUtils.logException("Exception caught on getConfig: ", e, tag)

    }
    // Fall back to the bundled config, or an empty one
    val config = readAsset(context.getString(R.string.config_name), AppConfig::class)
    return config ?: AppConfig(Config())
}
