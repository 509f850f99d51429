/*
 * Describes a display tile with label, image, redirect and visibility rule, each optional and null
 * by default, read from capitalised JSON keys.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Tile (
    @SerializedName("Label")
    val label: String? = null,
    @SerializedName("Image")
    val image: String? = null,
    @SerializedName("Redirect")
    val redirect: String? = null,
    @SerializedName("VisibilityRule")
    val visibilityRule: VisibilityRule? = null
): Serializable
