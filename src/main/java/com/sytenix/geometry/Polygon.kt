package com.sytenix.geometry

import com.sytenix.internal.jni.CorePolygon
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A planar 2D represented by one or more closed rings.
 *
 * A ring is a section in a Polygon where the start point and the endpoint are coincident.
 *
 * Polygon is the geometry type that represents rings. Polygons can also be used to represent continuous areas such as
 * the area shared by Western United States, or a solid circle. Polygons are generally used to represent areas.
 */
public class Polygon internal constructor(
    internal val corePolygon: CorePolygon
) : Multipart(corePolygon) {

    /**
     * Returns a Polygon that is initialized with the specified collection of mutable parts,
     * using the SpatialReference of the first part.
     */
    public constructor(mutableParts:Iterable<com.sytenix.geometry.MutablePart>): this(
        PolygonBuilder(mutableParts).toGeometry().corePolygon
    )

    /**
     * Returns a Polygon that is initialized with the specified [points] and [spatialReference].
     */
    public constructor(
        points:Iterable<Point>,
        spatialReference: SpatialReference? = null
    ): this(
        PolygonBuilder(points, spatialReference).toGeometry().corePolygon
    )

    /**
     * Each call converts again and yields a new Polyline wrapper. The !! throws if the conversion
     * returns null.
     */
    public fun toPolyline() : Polyline = Polyline.Factory.convertToPublic(
        corePolygon.toPolyline()
    )!!

    /**
     * Lets the wrapping layer turn a CorePolygon into a Polygon through the primary constructor.
     */
    internal object Factory : WrappingFactory<CorePolygon, Polygon>(::Polygon)

}
