package com.sytenix.mapping

import com.sytenix.geometry.Geometry

/**
 * An element of a map or scene that has a geometry and attributes, such as a feature, a graphic
 * or a raster cell.
 */
public interface GeoElement {
    /** The attributes of the element as name-value pairs. */
    public val attributes: Map<String, Any?>

    /** The geometry of the element, or null if it has none. */
    public val geometry: Geometry?
}
