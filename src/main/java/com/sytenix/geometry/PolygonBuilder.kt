package com.sytenix.geometry

import com.sytenix.internal.jni.CorePolygon
import com.sytenix.internal.jni.CorePolygonBuilder
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A class that allows you to construct and edit polygons.
 *
 * Used to quickly create or modify instances of [Polygon].
 */
public class PolygonBuilder internal constructor(
    internal val corePolygonBuilder: CorePolygonBuilder
) : MultipartBuilder<Polygon>(corePolygonBuilder) {

    /** Initializes an instance of PolygonBuilder using an existing [Polygon] instance. */
    public constructor(
        polygon: Polygon?,
        block: PolygonBuilder.() -> Unit = {}
    ) : this(CorePolygonBuilder(polygon?.corePolygon)) {
        // The block runs after the core builder is seeded from the polygon, so its edits apply on
        // top of the existing rings.
        block()
    }

    /** Initializes an instance of PolygonBuilder using a [SpatialReference] instance. */
    public constructor(
        spatialReference: SpatialReference? = null,
        block: PolygonBuilder.() -> Unit = {}
    ) : this(
        CorePolygonBuilder(
            spatialReference?.coreSpatialReference
        )
    ) {
        // The block runs on a builder that holds only the spatial reference, so the block itself
        // has to add any parts.
        block()
    }

    /**
     * Initializes an instance of PolygonBuilder using the specified collection of mutable parts.
     * The spatial reference is taken from the first part.
     */
    public constructor(
        mutableParts: Iterable<com.sytenix.geometry.MutablePart>,
        block: PolygonBuilder.() -> Unit = {}
    ) : this(
        CorePolygonBuilder(mutableParts.firstOrNull()?.spatialReference?.coreSpatialReference)
    ) {
        // Only the first part sets the spatial reference, and an empty iterable leaves it null.
        // Parts are added before the block runs so the block can see and edit them.
        this.parts.addAll(mutableParts)
        block()
    }

    /**
     * Initializes an instance of PolygonBuilder using a [Iterable<Point>] instance.
     */
    public constructor(
        points: Iterable<Point>,
        spatialReference: SpatialReference? = null,
        block: PolygonBuilder.() -> Unit = {}
    ) : this(
        CorePolygonBuilder(spatialReference?.coreSpatialReference ?: points.firstOrNull()?.spatialReference?.coreSpatialReference)
    ) {
        // Points are added in iteration order. An explicit spatialReference takes precedence over
        // the first point's.
        points.forEach {addPoint(it)}
        block()
    }

    /** Replaces the geometry of this polygon builder with the geometry provided. */
    public override fun replaceGeometry(polygon: Polygon?) {
        corePolygonBuilder.replaceGeometry(polygon?.corePolygon)
    }

    /**
     * The cast relies on a polygon builder's core always producing a CorePolygon. The !! throws if
     * the conversion returns null.
     */
    public override fun toGeometry(): Polygon = Polygon.Factory.convertToPublic(
        corePolygonBuilder.toGeometry() as CorePolygon
    )!!

    /**
     * Returns a polyline that is initialized with data from the PolygonBuilder.
     */
    public fun toPolyline(): Polyline = Polyline.Factory.convertToPublic(
        corePolygonBuilder.toPolyline()
    )!!

    /**
     * Lets the wrapping layer turn a CorePolygonBuilder into a PolygonBuilder through the primary
     * constructor.
     */
    internal object Factory : WrappingFactory<CorePolygonBuilder, PolygonBuilder>(
        ::PolygonBuilder
    )
}
