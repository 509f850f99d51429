package com.sytenix.geometry

import com.sytenix.internal.jni.CorePolyline
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A one-dimensional planar feature represented by one or more paths.
 */
public class Polyline internal constructor(
    internal val corePolyline: CorePolyline
) : Multipart(corePolyline) {

    /**
     * Returns a Polyline that is initialized with the specified collection of mutable parts,
     * using the SpatialReference of the first part.
     */
    public constructor(mutableParts:Iterable<com.sytenix.geometry.MutablePart>): this(
        PolylineBuilder(mutableParts).toGeometry().corePolyline
    )

    /**
     * Returns a Polyline that is initialized with the specified [points] and [spatialReference].
     */
    public constructor(
        points:Iterable<Point>,
        spatialReference: SpatialReference? = null
    ): this(
        PolylineBuilder(points, spatialReference).toGeometry().corePolyline
    )

    /**
     * Lets the wrapping layer turn a CorePolyline into a Polyline through the primary constructor.
     * The public constructors also build through PolylineBuilder and unwrap the result.
     */
    internal object Factory : WrappingFactory<CorePolyline, Polyline>(::Polyline)

}
