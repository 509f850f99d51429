package app.model2

import ma.b_2
import java.io.Serializable

/**
 * Wraps the "predictions" list; it has no default, so supply it.
 */
data class GetTideDataResponse (
    @b_2("predictions") val predictions: List<TidePrediction>
) : Serializable
