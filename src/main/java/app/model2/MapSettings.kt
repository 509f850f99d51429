/*
 * Gson-mapped list of map categories; toString prints a fixed label rather than the class name.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MapSettings(
    @SerializedName("MapCategories") val mapCategories: ArrayList<MapCategories>? = null,
) : Serializable
{
    override fun toString(): String = "GoOutdoorsGISMapSettings(mapCategories=$mapCategories)"
}
