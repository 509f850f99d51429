/*
 * Describes one wildlife viewing stop, with each field filled from the PascalCase JSON key named
 * in its annotation. Most fields are nullable with null defaults; locationID has no default, and
 * feeRequired is an Int that defaults to 0. getBirdSpecialties derives display text from birdNames
 * and reads no other state.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Represents a single Wildlife Viewing result
 */
data class Stop(
    @SerializedName("Id")                       val id: Int? = null,
    @SerializedName("Name")                     val name: String? = null,
    @SerializedName("LocName")                  val locName: String? = null,
    @SerializedName("ShortDescription")         val shortDescription: String? = null,
    @SerializedName("LongDescription")          val longDescription: String? = null,
    @SerializedName("Latitude")                 val latitude: Double? = null,
    @SerializedName("Longitude")                val longitude: Double? = null,
    @SerializedName("BirdNames")                val birdNames: List<String>? = null,
    @SerializedName("TypesOfBirds")             val typesOfBirds: String? = null,
    @SerializedName("BestBirdingSeasons")       val bestBirdingSeasons: String? = null,
    @SerializedName("Tips")                     val tips: String? = null,
    @SerializedName("WildlifeHighlights")       val wildlifeHighlights: String? = null,
    @SerializedName("FloraHighlights")          val floraHighlights: String? = null,
    @SerializedName("LocationId")               val locationID: Int,
    @SerializedName("Amenities")                val amenities: String? = null,
    @SerializedName("FeeRequired")              val feeRequired: Int = 0,
    @SerializedName("FeeMessage")               val feeMessage: String? = null,
    @SerializedName("FeeLink")                  val feeLink: String? = null,
    @SerializedName("InfoLink")                 val infoLink: String? = null,
    @SerializedName("EBirdLink")                val eBirdLink: String? = null,
    @SerializedName("Accessibility")            val accessibility: List<Int>? = null,
    @SerializedName("WildlifeHighlightsLink")   val wildlifeHighlightsLink: String? = null
): Serializable {
    // Joins birdNames with ", " between entries, so ["Heron", "Egret"] gives "Heron, Egret"; a
    // null or empty list gives "".
    fun getBirdSpecialties(): String {
        val builder = StringBuilder()

        // The safe call skips the loop when birdNames is null, leaving the builder empty.
        birdNames?.forEach{ bird ->
            builder.append(bird)
            // Every name gets a trailing separator, including the last one, which is trimmed after
            // the loop.
            builder.append(", ")
        }

        var output = builder.toString()

        // Remove the last comma
        if (output.isNotEmpty())
            // dropLast(2) removes exactly the final ", "; the emptiness check skips trimming when
            // nothing was appended.
            output = output.dropLast(2)

        return output
    }
}
