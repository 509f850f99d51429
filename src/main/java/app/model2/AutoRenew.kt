package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Gson builds through the no-arg constructor and keeps these
 * values for absent keys.
 */
data class AutoRenew(
    @SerializedName("DisplayLicenseButton")
    val DisplayLicenseButton: Boolean = false,
    @SerializedName("LicenseButtonTitle")
    val LicenseButtonTitle: String = "AUTO RENEW LICENSES",
    @SerializedName("DisplayHamburgerMenuButton")
    val DisplayHamburgerMenuButton: Boolean = false
) : Serializable
