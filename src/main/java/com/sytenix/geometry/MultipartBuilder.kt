package com.sytenix.geometry

import com.sytenix.internal.jni.CoreMultipartBuilder

/**
 * A [MultipartBuilder] is responsible for constructing a multi-part geometry ([PolygonBuilder] and
 * [PolylineBuilder]).
 *
 * @param T The type of the multipart geometry.
 */
public sealed class MultipartBuilder<T : Multipart>(
    internal val coreMultipartBuilder: CoreMultipartBuilder
) : GeometryBuilder<T>(coreMultipartBuilder) {

    /**
     * Null until parts is first read or assigned. After that, reads return this cached
     * MutablePartCollection rather than a new wrapper.
     */
    private var _parts: MutablePartCollection? = null

    /**
     * Adds a point to the last part using the _x_ and _y_ coordinates provided.
     * If there are no parts, a new part is created first.
     *
     * @param x The _x_ coordinate.
     * @param y The _y_ coordinate.
     * @return The total number of points in the final part.
     */
    public fun addPoint(x: Double, y: Double): Int =
        coreMultipartBuilder.addPointXY(x, y).toInt()

    /**
     * Adds a point to the last part using the _x_, _y_, and _z_ coordinates provided.
     * If there are no parts, a new part is created first.
     *
     * @param x The _x_ coordinate.
     * @param y The _y_ coordinate.
     * @param z The _z_ coordinate.
     * @return The total number of points in the final part.
     */
    public fun addPoint(x: Double, y: Double, z: Double): Int =
        coreMultipartBuilder.addPointXYZ(x, y, z).toInt()

    /**
     * Adds a point to the last part.
     * If there are no parts, a new part is created first.
     *
     * @param point The point to add to the last part.
     * @return The total number of points in the final part.
     */
    public fun addPoint(point: Point): Int = coreMultipartBuilder.addPoint(point.corePoint).toInt()

    /**
     * The collection of parts of which this [MultipartBuilder] is composed. The parts are listed in the order that they
     * were added.
     *
     * @see [MutablePartCollection]
     */
    public var parts: MutablePartCollection
        get() = _parts ?: MutablePartCollection.Factory.convertToPublic(
            coreMultipartBuilder.parts
        )!!.also { _parts = it }
        set(value) {
            // The caller's collection is cached first, so later reads return that same instance.
            // Its core collection then replaces the builder's parts, so geometries built
            // afterwards use these parts. Reversing the two steps would change nothing, but
            // skipping either would leave the cached wrapper and the core builder out of step.
            _parts = value
            coreMultipartBuilder.setParts(value.coreMutablePartCollection)
        }

    /**
     * Factory object to create [MultipartBuilder] subtypes from a corresponding [CoreMultipartBuilder].
     */
    internal object Factory : MultipartBuilderFactory()
}
