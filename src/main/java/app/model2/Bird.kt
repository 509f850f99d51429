/*
 * Holds one bird as Gson maps it from JSON keys; every field is nullable, so absent keys stay
 * null.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Bird(
    @SerializedName("TaxonomicBreakdown")
    val taxonomicBreakdown: Int? = null,

    @SerializedName("Name")
    val name: String? = null,

    @SerializedName("AudubonLink")
    val audubonLink: String? = null,

    @SerializedName("Id")
    val id: Int? = null
) : Serializable
