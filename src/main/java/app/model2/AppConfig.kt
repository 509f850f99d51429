/*
 * Wraps the parsed Config, built from JSON by Gson, and tells whether a forced update is required.
 */
package app.model2

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppConfig(
        @SerializedName("Config") val config: Config
): Serializable {

    companion object {
        fun fromJson(json: String): AppConfig
                = Gson().fromJson(json, AppConfig::class.java)
    }

    /**
     * Either flag being true is enough.
     */
    fun shouldForceUpdate() = config.generalSettings.showingForceUpdateAndroid
            || config.generalSettings.showForceUpdate
}
