package com.sytenix.geometry

import com.sytenix.internal.jni.CoreImmutablePointCollection
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A collection of points.
 *
 * The PointCollection class provides a memory-efficient way to store collections of points as well as fast access to
 * the com.sytenix.geometry.Point instances in the collection. To enable performance optimizations, the points contained in
 * a PointCollection share the same [SpatialReference].
 *
 * A point in a PointCollection can be accessed by its index; the first point is at index 0,
 * the second point is at index 1, and so on.
 *
 * Example of how to iterate over all the points in a PointCollection:
 * ```kotlin
 *    for (point in points) {
 *        val x = point.x
 *        val y = point.y
 *    }
 * ```
 */
public class PointCollection internal constructor(
    internal val coreImmutablePointCollection: CoreImmutablePointCollection
) : AbstractList<Point>() {

    /** The number of points in the PointCollection. */
    override val size: Int
        get() = coreImmutablePointCollection.size.toInt()

    /** Returns the point at the specified index. */
    override fun get(index: Int): Point =
        Point.Factory.convertToPublic(coreImmutablePointCollection.getPoint(index.toLong()))!!

    /**
     * Returns a value indicating whether the PointCollection contains the [point].
     */
    override fun contains(point: Point): Boolean =
        super.contains(point)

    /** Returns the index in this PointCollection of the [element], or -1 if this collection does not include the point. */
    override fun indexOf(element: Point): Int =
        coreImmutablePointCollection.indexOf(element.corePoint).toInt()

    /** Result is `true` if the collection contains no points. */
    override fun isEmpty(): Boolean =
        coreImmutablePointCollection.isEmpty

    /** Returns the last index in this PointCollection of the [point], or -1 if this collection does not include the point. */
    override fun lastIndexOf(point: Point): Int =
        super.lastIndexOf(point)

    /**
     * This is a lazy cache, where null means not yet fetched. Once set, it is never refreshed from
     * the core collection.
     */
    private var _spatialReference: SpatialReference? = null
    /** The [SpatialReference] of all the points shared by points inside this collection. */
    public val spatialReference: SpatialReference?
        get() {
            // A null result from the conversion is not stored, so a collection without a spatial
            // reference repeats the lookup on every access.
            if (_spatialReference == null) {
                _spatialReference = SpatialReference.Factory.convertToPublic(
                    coreImmutablePointCollection.spatialReference
                )
            }
            // Later calls return the same wrapper instance instead of converting again.
            return _spatialReference
        }

    /**
     * Wraps a CoreImmutablePointCollection without copying the points. Element access goes through
     * the core collection on each call.
     */
    internal object Factory :
        WrappingFactory<CoreImmutablePointCollection, PointCollection>(::PointCollection)
}
