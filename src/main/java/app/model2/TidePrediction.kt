/*
 * Holds one tide prediction read by Gson from the short JSON keys t, v and type.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TidePrediction(
        @SerializedName("t") val dateTime: String,
        @SerializedName("v") val vector: String,
        @SerializedName("type") val type: String
): Serializable
