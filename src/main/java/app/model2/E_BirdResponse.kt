/*
 * Carries one bird observation as Gson maps it from JSON, keeping every reported value,
 * coordinates and counts included, as text.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * isChecked is the only var, so it can be changed after parsing, and it is false when not set.
 */
data class E_BirdResponse(
    @SerializedName("locId") val locId: String,
    @SerializedName("speciesCode") val speciesCode: String,
    @SerializedName("comName") val comName: String,
    @SerializedName("url") val url: String,
    @SerializedName("sciName") val sciName: String,
    @SerializedName("locName") val locName: String,
    @SerializedName("obsDt") val obsDt: String,
    @SerializedName("howMany") val howMany: String,
    @SerializedName("lat") val lat: String,
    @SerializedName("lng") val lng: String,
    @SerializedName("obsValid") val obsValid: String,
    @SerializedName("obsReviewed") val obsReviewed: String,
    @SerializedName("locationPrivate") val locationPrivate: String,
    @SerializedName("subId") val subId: String,
    @SerializedName("isChecked") var isChecked: Boolean = false
) : Serializable
