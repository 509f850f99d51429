/*
 * Holds one vessel record read from JSON by Gson. Each @SerializedName maps a JSON key, such as
 * VehicleRegistrationNumber, onto a shorter Kotlin property. The class only carries data, with the
 * equality and copying that Kotlin gives data classes.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and keys missing from
 * the JSON keep these defaults: empty strings, 0 for RegAppId, null for both motor fields, and the
 * construction time for both dates.
 */
data class HardCardVessel(
    @SerializedName("VehicleRegistrationNumber") val vehicleRegNum: String = "",
    @SerializedName("ExpireDate") val expireDate: Date = Date(),
    @SerializedName("ModelYear") val year: String = "",
    @SerializedName("ModelVessel") val model: String = "",
    @SerializedName("Length") val length: String = "",
    @SerializedName("MakeBoat") val make: String = "",
    @SerializedName("HID") val hullId: String = "",
    @SerializedName("VesselClass") val vesselClass: String = "",
    @SerializedName("Hull") val hull: String = "",
    @SerializedName("Thrust") val thrust: String = "",
    @SerializedName("Operation") val operation: String = "",
    @SerializedName("Type") val type: String = "",
    @SerializedName("Fuel") val fuel: String = "",
    @SerializedName("Engine") val engine: String = "",
    @SerializedName("Titled") val titled: String = "",
    @SerializedName("UsageType") val usageType: String = "",
    @SerializedName("IssueDate") val issueDate: Date = Date(),
    @SerializedName("MotorMake") val motorMake: String? = null,
    @SerializedName("MotorSerial") val motorSerial: String? = null,
    @SerializedName("BoatEd") val boatEd: String = "",
    @SerializedName("RegAppId") val regAppId: Int = 0,
    @SerializedName("OwnerType") val ownerType: String = ""
)
