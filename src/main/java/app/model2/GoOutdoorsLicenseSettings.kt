/*
 * Holds display and behaviour settings for a license screen, read from JSON through Gson, where
 * each @SerializedName key maps one JSON field onto a Kotlin property. Every parameter has a
 * default, so an object can be built with no input, and keys missing from the JSON keep their
 * defaults. The class is Serializable, so a whole settings object can be passed or stored as one
 * value.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Gson matches the JSON keys exactly, including their case: "showOrderDate" and
 * "showViewProfileButton" start in lower case while the others do not, and several keys differ
 * from their property names (e.g. "ShowingExpiredLicenses" fills showExpiredLicenses). Because
 * every parameter has a default, Kotlin generates a no-argument constructor that Gson can call, so
 * a missing key such as AgeExemptLabelAge leaves 30. An explicit JSON null is still written in by
 * reflection, even into non-null properties. Java serialization of this object only succeeds if
 * the nested AutoRenew and HardCardSettings values are themselves Serializable.
 */
data class GoOutdoorsLicenseSettings(
    @SerializedName("IntroductionMessage")
    val introMessage: String = "Going Hunting / Fishing with a Friend or Family? Keep all license in one place!\nClick on the Add Licenses button below to add multiple licenses to your phone.",
    @SerializedName("ShowingExpiredLicenses")
    val showExpiredLicenses: Boolean = false,
    @SerializedName("ShowLicenseNumber")
    val showLicenseNumber: Boolean = false,
    @SerializedName("LicenseNumberTitle")
    val licenseNumberTitle: String = "License #",
    @SerializedName("ShowHardCardDOB")
    val showHardCardDOB: Boolean = false,
    @SerializedName("ShowHardCardHunterSafety")
    val showHardCardHunterSafety: Boolean = false,
    @SerializedName("HardCardEnabled")
    val showHardCard: Boolean = true,
    @SerializedName("DisplayAwardPermitSegmentedControl")
    val displayAwardPermitSegmentedControl: Boolean = false,
    @SerializedName("AwardPermitTabTitle")
    val awardPermitTabTitle: String = "Award Permits",
    @SerializedName("DocumentTypeWithStateField")
    val documentTypesWithStateField: List<String> = emptyList(),
    @SerializedName("LicenseListOptions")
    val licenseDialogOptions: List<String> = emptyList(),
    @SerializedName("EncryptQRCode")
    val encryptQRCode: Boolean = false,
    @SerializedName("EncryptionFormat")
    val encryptionFormat: String? = null,
    @SerializedName("HasWaterfowlBlind")
    val hasWaterfowlBlind: Boolean = false,
    @SerializedName("DisplayHuntHistorySegmentedControl")
    val displayHuntHistorySegmentedControl: Boolean = false,
    @SerializedName("ViewProfileButtonVerbiage")
    val viewProfileButtonVerbiage: String? = null,
    @SerializedName("showOrderDate")
    val showOrderDate: Boolean = false,
    @SerializedName("showViewProfileButton")
    val showViewProfileButton: Boolean = true,
    @SerializedName("AgeExemptLabelAge")
    val ageExemptLabelAge: Int = 30,
    @SerializedName("LicensePageHunterSafetyDisplay")
    val licensePageHunterSafetyDisplay: String = "none",
    @SerializedName("LicensePageBoatSafetyDisplay")
    val licensePageBoatSafetyDisplay: String = "none",
    @SerializedName("ShowFulfillmentType")
    val showFulfillmentType: Boolean = false,
    @SerializedName("AllowFullSSNSync")
    val allowFullSSNSync: Boolean = false,
    @SerializedName("FullSSNSyncMessage")
    val fullSSNSyncMessage: String = "",
    @SerializedName("ShowValidThroughLicenses")
    val showValidThroughLicenses: Boolean = false,
    @SerializedName("BackgroundColorValidThroughLicenses")
    val backgroundColorValidThroughLicenses: String? = null,
    @SerializedName("VehiclesTabTitle")
    val vehiclesTabTitle: String = "",
    @SerializedName("DisplayVehiclesSegmentedControl")
    val displayVehiclesSegmentedControl: Boolean = false,
    @SerializedName("AutoRenew")
    val autoRenew: AutoRenew? = null,
    @SerializedName("HardCardsSettings")
    val hardCardSettings: HardCardSettings? = null,
    @SerializedName("FormatLicenseNumber")
    val formatLicenseNumber: String? = null
) : Serializable
