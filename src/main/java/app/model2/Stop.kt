package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Represents a single Wildlife Viewing result
 */
data class Stop(
    @b_2("Id")                       val id: Int? = null,
    @b_2("Name")                     val name: String? = null,
    @b_2("LocName")                  val locName: String? = null,
    @b_2("ShortDescription")         val shortDescription: String? = null,
    @b_2("LongDescription")          val longDescription: String? = null,
    @b_2("Latitude")                 val latitude: Double? = null,
    @b_2("Longitude")                val longitude: Double? = null,
    @b_2("BirdNames")                val birdNames: List<String>? = null,
    @b_2("TypesOfBirds")             val typesOfBirds: String? = null,
    @b_2("BestBirdingSeasons")       val bestBirdingSeasons: String? = null,
    @b_2("Tips")                     val tips: String? = null,
    @b_2("WildlifeHighlights")       val wildlifeHighlights: String? = null,
    @b_2("FloraHighlights")          val floraHighlights: String? = null,
    @b_2("LocationId")               val locationID: Int,
    @b_2("Amenities")                val amenities: String? = null,
    @b_2("FeeRequired")              val feeRequired: Int = 0,
    @b_2("FeeMessage")               val feeMessage: String? = null,
    @b_2("FeeLink")                  val feeLink: String? = null,
    @b_2("InfoLink")                 val infoLink: String? = null,
    @b_2("EBirdLink")                val eBirdLink: String? = null,
    @b_2("Accessibility")            val accessibility: List<Int>? = null,
    @b_2("WildlifeHighlightsLink")   val wildlifeHighlightsLink: String? = null
): Serializable {
    // Joins bird names with ", ". A null or empty list gives "". An empty name still adds a
    // separator, so ["", "Heron"] gives ", Heron".
    fun getBirdSpecialties(): String {
        val builder = StringBuilder()

        birdNames?.forEach{ bird ->
            builder.append(bird)
            // This separator is two characters long, which is why dropLast(2) below trims exactly
            // one trailing separator.
            builder.append(", ")
        }

        var output = builder.toString()

        // Remove the last comma
        if (output.isNotEmpty())
            // Drops the trailing ", ": ["Heron", "Egret"] builds "Heron, Egret, " and returns
            // "Heron, Egret".
            output = output.dropLast(2)

        return output
    }
}
