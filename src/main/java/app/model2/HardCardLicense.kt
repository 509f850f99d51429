/*
 * Describes one license card parsed by Gson; JSON key ExpireDate fills endDate, and only
 * licenseNumber may be null.
 */
package app.model2

import java.util.Date
import com.google.gson.annotations.SerializedName

data class HardCardLicense(
    @SerializedName("LicenseId") val licenseId: Int,
    @SerializedName("Description") val description: String,
    @SerializedName("StartDate") val startDate: Date,
    @SerializedName("ExpireDate") val endDate: Date,
    @SerializedName("LicenseNumber") val licenseNumber: String?,
    @SerializedName("LicenseType") val licenseType: Int,
)
