package app.model2

import java.io.Serializable
import ma.b_2

/**
 * portalItems is a mutable ArrayList and may be null, not just empty.
 */
data class MapCategories(
    @b_2("CategoryName")
    val categoryName: String? = null,
    @b_2("PortalItems")
    val portalItems: ArrayList<PortalItem2>? = null
) : Serializable
