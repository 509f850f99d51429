package com.sytenix.mapping

import com.sytenix.geometry.Geometry

/**
 * An element that has a geometry and attributes, such as a feature or a graphic.
 */
public interface GeoElement {

    /**
     * The attributes of the element, by name.
     */
    public val attributes: Map<String, Any?>

    /**
     * The geometry of the element, if it has one.
     */
    public val geometry: Geometry?
}
