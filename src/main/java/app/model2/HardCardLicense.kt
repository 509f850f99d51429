package app.model2

import java.util.Date
import ma.b_2

/**
 * Unlike the other models here, this is not Serializable, and licenseNumber may be null.
 */
data class HardCardLicense(
    @b_2("LicenseId") val licenseId: Int,
    @b_2("Description") val description: String,
    @b_2("StartDate") val startDate: Date,
    @b_2("ExpireDate") val endDate: Date,
    @b_2("LicenseNumber") val licenseNumber: String?,
    @b_2("LicenseType") val licenseType: Int,
)
