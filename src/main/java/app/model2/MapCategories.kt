/*
 * Gson-mapped named category that holds an optional list of portal items.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MapCategories(
    @SerializedName("CategoryName")
    val categoryName: String? = null,
    @SerializedName("PortalItems")
    val portalItems: ArrayList<PortalItems>? = null
) : Serializable
