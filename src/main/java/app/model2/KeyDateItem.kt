/*
 * Serializable key-date entry mapped by Gson from capitalised JSON keys.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * displayCategory is the only property with no default, so every Kotlin call site must pass it.
 */
data class KeyDateItem(
    @SerializedName("DisplayName")
    var displayName: String = "",

    @SerializedName("KeyDateType")
    var type: String = "",

    @SerializedName("Date")
    var date: String = "",

    @SerializedName("SeasonType")
    var seasonType: String = "",

    @SerializedName("DisplayCategory")
    var displayCategory: Int,

): Serializable
