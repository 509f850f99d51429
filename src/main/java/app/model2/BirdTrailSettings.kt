/*
 * Carries the text shown on the bird-trail home page and location list, mapped to JSON keys
 * through Gson names. Every field has a fallback default, and the class is Serializable so whole
 * instances can be passed between components.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BirdTrailSettings(
    @SerializedName("HomePageText")
    val homePageText: String =
        "This on-the-go guide will help you explore trail sites across the state.\nBrowse each site.\nKeep a checklist of birds by trail.\nCheck out recent bird sightings.\nGet driving directions.",

    @SerializedName("HomePageButtonText")
    val homePageButtonText: String = "Colonial Coast Birding Trail",

    @SerializedName("LocationTitleText")
    val locationTitleText: String = "Colonial Coast Birding Trail",

    @SerializedName("LocationSubtitleText")
    val locationSubtitleText: String = "Select Location for More Information"
) : Serializable
