package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Every field is nullable and defaults to null, so Bird() is valid.
 */
data class Bird(
    @b_2("TaxonomicBreakdown")
    val taxonomicBreakdown: Int? = null,

    @b_2("Name")
    val name: String? = null,

    @b_2("AudubonLink")
    val audubonLink: String? = null,

    @b_2("Id")
    val id: Int? = null
) : Serializable
