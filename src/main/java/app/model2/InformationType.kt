package app.model2

import ma.b_2
import java.io.Serializable

/**
 * Both title and data are required strings with no defaults.
 */
data class InformationType (
    @b_2("title")
    val title: String,

    @b_2("data")
    val data: String,
) : Serializable
