package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Each list defaults to null, so callers must handle null as well as empty.
 */
data class BirdTrailData(
    @b_2(value = "Taxonomy")
    val taxonomy: List<Taxonomy>? = null,

    @b_2(value = "Stops")
    val stops: List<Stop2>? = null,

    @b_2(value = "Birds")
    val birds: List<Bird>? = null
): Serializable
