/*
 * Holds the home page tiles read from the JSON "Tiles" key.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GoOutdoorsHomePage(
    @SerializedName("Tiles")          val tiles: List<Tile>? = null
): Serializable
