package app.model2

import ma.b_2
import java.io.Serializable

/**
 * Wraps the single "output" object, which has no default value.
 */
data class SolarLunarResponse(
    @b_2("output") val output: SolarLunarOutput
) : Serializable
