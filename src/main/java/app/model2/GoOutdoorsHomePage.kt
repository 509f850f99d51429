package app.model2

import java.io.Serializable
import ma.b_2

/**
 * tiles defaults to null, so readers must handle null and empty lists.
 */
data class GoOutdoorsHomePage(
    @b_2("Tiles")          val tiles: List<Tile>? = null
): Serializable
