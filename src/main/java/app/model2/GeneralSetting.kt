/*
 * Holds app-wide settings read from JSON by Gson, with each SerializedName key mapping a server
 * field to a Kotlin property. Serializable lets a whole instance be written out with Java
 * serialization.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Gson builds the
 * object through it, and any key absent from the JSON keeps the default shown here.
 */
data class GeneralSetting(

    @SerializedName("CustomerIdLabel")
    val customerIdLabel: String = "Customer Id",

    @SerializedName("ShowingForceUpdatePage")
    val showForceUpdate: Boolean = false,

    @SerializedName("ShowingForceUpdateAndroid")
    val showingForceUpdateAndroid: Boolean = false,

    @SerializedName("ForceUpdateMessage")
    val forceUpdateMessage: String = "You are using an outdated version of this app. Download the latest version from the Google Play Store now!",

    @SerializedName("SyncButtonText")
    val signinSyncProfileText: String = "Sync Profiles/Licenses",

    @SerializedName("ContinueButtonText")
    val continueButtonText: String = "Continue as Guest",

    @SerializedName("AddProfileText")
    val addProfileButtonText: String = "Add Another License",

    @SerializedName("GuestCustomerId")
    val guestCustomerId: Int = 0,

    @SerializedName("UsesLocationPermission")
    val usesLocationPermission: Boolean = true,

    @SerializedName("StateName")
    val stateName: String = "",

    @SerializedName("DefaultLatitude")
    val latitude: String = "",

    @SerializedName("DefaultLongitude")
    val longitude: String = "",

    @SerializedName("SwipeGesturesEnabled")
    val swipeGesturesEnabled: Boolean = true

) : Serializable
