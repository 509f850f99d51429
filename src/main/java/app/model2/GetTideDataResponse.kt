/*
 * Serializable Gson response holding the list of tide predictions.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetTideDataResponse (
    @SerializedName("predictions") val predictions: List<TidePrediction>
) : Serializable
