package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Every field defaults to null, so an empty instance is allowed.
 */
data class ListItem(
    @b_2("Label")
    val label: String? = null,
    @b_2("Description")
    val description: String? = null,
    @b_2("Redirect")
    val redirect: String? = null,
    @b_2("Icon")
    val icon: String? = null,
    @b_2("VisibilityRule")
    val visibilityRule: VisibilityRule? = null
) : Serializable
