package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Every value, including lat, lng and howMany, is a String and needs parsing before use as a
 * number. isChecked is a var inside a data class, so toggling it changes equals and hashCode.
 */
data class E_BirdResponse(
    @b_2("locId") val locId: String,
    @b_2("speciesCode") val speciesCode: String,
    @b_2("comName") val comName: String,
    @b_2("url") val url: String,
    @b_2("sciName") val sciName: String,
    @b_2("locName") val locName: String,
    @b_2("obsDt") val obsDt: String,
    @b_2("howMany") val howMany: String,
    @b_2("lat") val lat: String,
    @b_2("lng") val lng: String,
    @b_2("obsValid") val obsValid: String,
    @b_2("obsReviewed") val obsReviewed: String,
    @b_2("locationPrivate") val locationPrivate: String,
    @b_2("subId") val subId: String,
    @b_2("isChecked") var isChecked: Boolean = false
) : Serializable
