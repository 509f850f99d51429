/*
 * Gson maps capitalized JSON keys to four optional front and back strings for licenses and
 * vessels, plus an expiration threshold counted in days.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class HardCardSettings(
    @SerializedName("LicenseFront")
    val licenseFront: String? = null,
    @SerializedName("LicenseBack")
    val licenseBack: String? = null,
    @SerializedName("VesselFront")
    val vesselFront: String? = null,
    @SerializedName("VesselBack")
    val vesselBack: String? = null,
    @SerializedName("ExpirationThresholdDays")
    val expirationThresholdDays: Int = 0
)
