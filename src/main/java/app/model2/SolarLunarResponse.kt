/*
 * Serializable Gson wrapper whose single field is read from the "output" JSON key.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SolarLunarResponse(
    @SerializedName("output") val output: SolarLunarOutput
) : Serializable
