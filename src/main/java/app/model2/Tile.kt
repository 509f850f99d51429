package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Every field is nullable and defaults to null, so any may be absent.
 */
data class Tile (
    @b_2("Label")
    val label: String? = null,
    @b_2("Image")
    val image: String? = null,
    @b_2("Redirect")
    val redirect: String? = null,
    @b_2("VisibilityRule")
    val visibilityRule: VisibilityRule? = null
): Serializable
