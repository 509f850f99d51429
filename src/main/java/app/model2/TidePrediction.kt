package app.model2

import java.io.Serializable
import ma.b_2

/**
 * All three fields stay raw strings; nothing here parses or checks them.
 */
data class TidePrediction(
        @b_2("t") val dateTime: String,
        @b_2("v") val vector: String,
        @b_2("type") val type: String
): Serializable
