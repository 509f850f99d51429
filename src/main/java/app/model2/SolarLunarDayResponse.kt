/*
 * Holds one day's sun and moon data read by Gson, mapping lower-case JSON keys to mostly
 * capitalised property names.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Times, date and periods stay unparsed strings; only the moon phase percentage is numeric, as a
 * Double.
 */
data class SolarLunarDayResponse (
    @SerializedName("sunrise") val Sunrise : String,
    @SerializedName("sunset") val Sunset : String,
    @SerializedName("moonrise") val MoonRise : String,
    @SerializedName("moonset") val MoonSet : String,
    @SerializedName("moonPhase") val MoonPhase : String,
    @SerializedName("date") val date : String,
    @SerializedName("moonPhasePercentage") val MoonPhasePercentage : Double,
    @SerializedName("minor1period") val minor1period : String,
    @SerializedName("minor2period") val minor2period : String,
    @SerializedName("major1period") val major1period : String,
    @SerializedName("major2period") val major2period : String


) : Serializable
