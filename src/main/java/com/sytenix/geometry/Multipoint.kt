package com.sytenix.geometry

import com.sytenix.internal.jni.CoreMultipoint
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A [Multipoint] is a [Geometry] that stores an ordered collection of points. There are no paths or rings
 * associated with a [Multipoint].
 */
public class Multipoint(internal val coreMultipoint: CoreMultipoint) :
    Geometry(coreMultipoint) {

    /**
     * Creates a [Multipoint] from a list of [points] with an optional [spatialReference].
     *
     * @param points The list of [Point] geometries for the [Multipoint]
     * @param spatialReference The optional [SpatialReference] of the returned multipoint.
     */
    public constructor(
        points: Iterable<Point>,
        spatialReference: SpatialReference? = null
    ) : this(MultipointBuilder(points, spatialReference).toGeometry().coreMultipoint)

    /**
     * Null until points is first read. After that every read returns this same PointCollection
     * wrapper instead of converting the core points again.
     */
    private var _points: PointCollection? = null

    /**
     * [PointCollection] object.
     *
     * @see [PointCollection]
     */
    public val points: PointCollection
        get() = _points ?: PointCollection.Factory.convertToPublic(coreMultipoint.points)!!.also {
            _points = it
        }

    /**
     * Factory object to create [Multipoint] objects from corresponding [CoreMultipoint] objects.
     */
    public object Factory : WrappingFactory<CoreMultipoint, Multipoint>(::Multipoint)
}
