package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Both id and name default to null, so neither is guaranteed.
 */
data class Taxonomy(
    @b_2("Id")
    val id: Int? = null,
    @b_2("Name")
    val name: String? = null
) : Serializable
