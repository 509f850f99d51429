/*
 * Carries the auto-renew license button settings under their JSON keys; defaults leave both
 * buttons hidden and supply an uppercase title.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AutoRenew(
    @SerializedName("DisplayLicenseButton")
    val displayLicenseButton: Boolean = false,
    @SerializedName("LicenseButtonTitle")
    val licenseButtonTitle: String = "AUTO RENEW LICENSES",
    @SerializedName("DisplayHamburgerMenuButton")
    val displayHamburgerMenuButton: Boolean = false
) : Serializable
