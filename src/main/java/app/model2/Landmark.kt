/*
 * Holds one map landmark as Gson reads it, with its coordinates and details all kept as strings.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * As a plain class, not a data class, equality compares identity rather than field values.
 */
class Landmark(
        @SerializedName("latitude") val latitude: String,
        @SerializedName("longitude") val longitude: String,
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String,
        @SerializedName("link") val link: String
): Serializable
