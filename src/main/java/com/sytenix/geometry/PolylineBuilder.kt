package com.sytenix.geometry

import com.sytenix.internal.jni.CorePolyline
import com.sytenix.internal.jni.CorePolylineBuilder
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Provides functions for incrementally creating a [Polyline].
 */
public class PolylineBuilder internal constructor(
    internal val corePolylineBuilder: CorePolylineBuilder
) : MultipartBuilder<Polyline>(corePolylineBuilder) {

    /**
     * Creates a [PolylineBuilder] with the same spatial reference, parts and points as the provided
     * geometry.
     *
     * @param polyline the polyline on which to base this builder, or `null`.
     * @param block the initialization block to run on the newly created [PolylineBuilder].
     */
    public constructor(polyline: Polyline?,
        block: PolylineBuilder.() -> Unit = {}
    ) : this(CorePolylineBuilder(polyline?.corePolyline)) {
        // The block runs only after the core builder exists, so it sees the parts and points
        // copied from polyline.
        apply(block)
    }

    /**
     * Creates a [PolylineBuilder] starting with an empty [Polyline]. If no [SpatialReference]
     * is provided, the Polyline's [SpatialReference] is initially `null`.
     *
     * @param spatialReference the spatial reference for the Polyline, optional.
     * @param block the initialization block to run on the newly created [PolylineBuilder].
     */
    public constructor(spatialReference: SpatialReference? = null,
        block: PolylineBuilder.() -> Unit = {}
    ) : this(CorePolylineBuilder(spatialReference?.coreSpatialReference)) {
        // The block runs after the empty core builder is created, so anything it adds starts from
        // an empty polyline.
        apply(block)
    }

    /**
     * Creates a [PolylineBuilder] and adds each of the given [points] to it.
     *
     * @param points a collection of points to initialize the polyline with.
     * @param spatialReference the [SpatialReference] to use. If `null`, the spatial reference will be taken from the first point's spatial reference.
     * @param block the initialization block to run on the newly created [PolylineBuilder].
     */
    public constructor(points: Iterable<Point>,
        spatialReference: SpatialReference? = null,
        block: PolylineBuilder.() -> Unit = {}
    ) : this(
        CorePolylineBuilder(
            spatialReference?.coreSpatialReference ?: points.firstOrNull()?.spatialReference?.coreSpatialReference)
    ) {
        // Points are added in iteration order before the block runs, so the block sees every
        // point. An explicit spatialReference wins over the first point's; with neither, the
        // spatial reference is null.
        apply {
            points.forEach {
                addPoint(it)
            }
        }.apply(block)
    }

    /**
     * Creates a [PolylineBuilder] with all parts and points defined by the set of [Part]s.
     * The spatial reference is taken from the first part.
     *
     * @param parts a collection of parts to initialize the polyline with.
     * @param block the initialization block to run on the newly created [PolylineBuilder].
     */
    public constructor(parts: Iterable<MutablePart>,
        block: PolylineBuilder.() -> Unit = {}
    ) : this(CorePolylineBuilder(parts.firstOrNull()?.spatialReference?.coreSpatialReference)) {
        // Parts are appended to this builder's parts in iteration order before the block runs. The
        // spatial reference comes only from the first part, so an empty collection gives a null
        // spatial reference.
        parts.toCollection(this.parts)
        apply(block)
    }

    /**
     * Replaces the geometry under construction with [geometry].
     *
     * @param geometry the geometry to replace.
     */
    override fun replaceGeometry(geometry: Polyline?) {
        corePolylineBuilder.replaceGeometry(geometry?.corePolyline)
    }

    /**
     * Returns the geometry currently under construction.
     */
    override fun toGeometry(): Polyline {
        val corePolyline = corePolylineBuilder.toGeometry()
        // The cast requires the core builder to return a CorePolyline, and the !! throws if
        // wrapping yields null.
        return Polyline.Factory.convertToPublic(corePolyline as CorePolyline)!!
    }

    public object Factory : WrappingFactory<CorePolylineBuilder, PolylineBuilder>(
        ::PolylineBuilder
    )

}
