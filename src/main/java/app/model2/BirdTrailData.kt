/*
 * Groups the taxonomy, stop and bird lists read from one JSON object; a list stays null when its
 * key is absent.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BirdTrailData(
    @SerializedName(value = "Taxonomy")
    val taxonomy: List<Taxonomy>? = null,

    @SerializedName(value = "Stops")
    val stops: List<Stop>? = null,

    @SerializedName(value = "Birds")
    val birds: List<Bird>? = null
): Serializable
