package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One digital hard card: its type, the URLs of its front and back images, and the licences or
 * vessel it shows.
 */
data class HardCard(
    @SerializedName("HardCardTypeID") val hardCardType: Int? = null,
    @SerializedName("FrontSideUrl") val frontSideUrl: String? = null,
    @SerializedName("BackSideUrl") val backSideUrl: String? = null,
    @SerializedName("Licenses") val licenses: List<HardCardLicense>? = null,
    @SerializedName("Vessel") val vessel: HardCardVessel? = null
) : Serializable {
    /** A licence card lists licences; a vessel card shows one vessel. */
    val isLicenseCard: Boolean get() = !licenses.isNullOrEmpty()
    val isVesselCard: Boolean get() = vessel != null
}
