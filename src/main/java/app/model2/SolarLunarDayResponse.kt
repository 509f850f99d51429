package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Times and the date stay unparsed strings; only MoonPhasePercentage is numeric.
 */
data class SolarLunarDayResponse (
    @b_2("sunrise") val Sunrise : String,
    @b_2("sunset") val Sunset : String,
    @b_2("moonrise") val MoonRise : String,
    @b_2("moonset") val MoonSet : String,
    @b_2("moonPhase") val MoonPhase : String,
    @b_2("date") val Date : String,
    @b_2("moonPhasePercentage") val MoonPhasePercentage : Double,
    @b_2("minor1period") val minor1period : String,
    @b_2("minor2period") val minor2period : String,
    @b_2("major1period") val major1period : String,
    @b_2("major2period") val major2period : String


) : Serializable
