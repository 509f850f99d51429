package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Every parameter has a default, so an instance can be built with no arguments, and a new
 * parameter needs a default too or those calls stop compiling. No serialVersionUID is declared, so
 * Java computes one from the class shape, and adding, removing or retyping a property makes
 * earlier serialized instances fail to deserialize. When AutoRenew or hardCardSettings is
 * non-null, its type must also be Serializable, or writing fails with NotSerializableException.
 */
data class GoOutdoorsLicenseSettings(
    @b_2("IntroductionMessage")
    val introMessage: String = "Going Hunting / Fishing with a Friend or Family? Keep all license in one place!\nClick on the Add Licenses button below to add multiple licenses to your phone.",
    @b_2("ShowingExpiredLicenses")
    val showExpiredLicenses: Boolean = false,
    @b_2("ShowLicenseNumber")
    val showLicenseNumber: Boolean = false,
    @b_2("LicenseNumberTitle")
    val licenseNumberTitle: String = "License #",
    @b_2("ShowHardCardDOB")
    val showHardCardDOB: Boolean = false,
    @b_2("ShowHardCardHunterSafety")
    val showHardCardHunterSafety: Boolean = false,
    @b_2("HardCardEnabled")
    val showHardCard: Boolean = true,
    @b_2("DisplayAwardPermitSegmentedControl")
    val displayAwardPermitSegmentedControl: Boolean = false,
    @b_2("AwardPermitTabTitle")
    val awardPermitTabTitle: String = "Award Permits",
    @b_2("DocumentTypeWithStateField")
    val documentTypesWithStateField: List<String> = emptyList(),
    @b_2("LicenseListOptions")
    val licenseDialogOptions: List<String> = emptyList(),
    @b_2("EncryptQRCode")
    val encryptQRCode: Boolean = false,
    @b_2("EncryptionFormat")
    val encryptionFormat: String? = null,
    @b_2("HasWaterfowlBlind")
    val hasWaterfowlBlind: Boolean = false,
    @b_2("DisplayHuntHistorySegmentedControl")
    val displayHuntHistorySegmentedControl: Boolean = false,
    @b_2("ViewProfileButtonVerbiage")
    val viewProfileButtonVerbiage: String? = null,
    @b_2("showOrderDate")
    val showOrderDate: Boolean = false,
    @b_2("showViewProfileButton")
    val showViewProfileButton: Boolean = true,
    @b_2("AgeExemptLabelAge")
    val ageExemptLabelAge: Int = 30,
    @b_2("LicensePageHunterSafetyDisplay")
    val licensePageHunterSafetyDisplay: String = "none",
    @b_2("LicensePageBoatSafetyDisplay")
    val licensePageBoatSafetyDisplay: String = "none",
    @b_2("ShowFulfillmentType")
    val showFulfillmentType: Boolean = false,
    @b_2("AllowFullSSNSync")
    val allowFullSSNSync: Boolean = false,
    @b_2("FullSSNSyncMessage")
    val fullSSNSyncMessage: String = "",
    @b_2("ShowValidThroughLicenses")
    val showValidThroughLicenses: Boolean = false,
    @b_2("BackgroundColorValidThroughLicenses")
    val backgroundColorValidThroughLicenses: String? = null,
    @b_2("VehiclesTabTitle")
    val vehiclesTabTitle: String = "",
    @b_2("DisplayVehiclesSegmentedControl")
    val displayVehiclesSegmentedControl: Boolean = false,
    @b_2("AutoRenew")
    val AutoRenew: AutoRenew? = null,
    @b_2("HardCardsSettings")
    val hardCardSettings: HardCardSettings? = null,
    @b_2("FormatLicenseNumber")
    val formatLicenseNumber: String? = null
) : Serializable
