package com.sytenix.geometry

import com.sytenix.internal.jni.CorePoint
import com.sytenix.internal.jni.CorePointBuilder
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a builder that allows you to construct and edit points.
 *
 * Used to quickly create or modify instances of [Point].
 *
 * You can replace the [Point] geometry using [replaceGeometry] and then modify it using
 * the various setters (e.g. [x], [y], etc.). You can also call one of various constructors
 * supplying state such as [Point] or [SpatialReference] instances to initialize the builder.
 *
 * If for example you want to change the x and y coordinates of a [Point] to something new:
 * ```
 * val pointBuilder = PointBuilder(SpatialReference.wgs84())
 * pointBuilder.x = 14.0
 * pointBuilder.y = 21.0
 *
 * val newPoint = pointBuilder.toGeometry()
 * ```
 */
public class PointBuilder internal constructor(
    internal val corePointBuilder: CorePointBuilder
) : GeometryBuilder<Point>(corePointBuilder) {

    /** Initializes an instance of PointBuilder using an existing [Point] instance. */
    public constructor(
        point: Point?,
        block: PointBuilder.() -> Unit = {}
    ) : this(CorePointBuilder(point?.corePoint)) {
        // The block runs only after the core builder holds the point, so values it sets override
        // the copied ones. A null point starts the builder empty.
        block.invoke(this)
    }

    /** Initializes an instance of PointBuilder using a [SpatialReference] instance. */
    public constructor(
        spatialReference: SpatialReference? = null,
        block: PointBuilder.() -> Unit = {}
    ) : this(
        corePointBuilder =
        CorePointBuilder(
            spatialReference?.coreSpatialReference
        )
    ) {
        // The block runs after the core builder exists, so its setters act on a builder that
        // already has this spatial reference.
        block.invoke(this)
    }

    /**
     * Each accessor reads and writes the core builder directly. Nothing is cached here, so reads
     * reflect setXy, offsetBy and replaceGeometry at once.
     */
    public var m: Double
        /** Gets the m value of the point. */
        get() = corePointBuilder.m
        /** Sets the m value of the point. */
        set(value) {
            corePointBuilder.m = value
        }

    public var x: Double
        /** Gets the x value of the point. */
        get() = corePointBuilder.x
        /** Sets the x value of the point. */
        set(value) {
            corePointBuilder.x = value
        }

    public var y: Double
        /** Gets the y value of the point. */
        get() = corePointBuilder.y
        /** Sets the y value of the point. */
        set(value) {
            corePointBuilder.y = value
        }

    public var z: Double
        /** Gets the z value of the point. */
        get() = corePointBuilder.z
        /** Sets the z value of the point. */
        set(value) {
            corePointBuilder.z = value
        }

    /** Normalizes the coordinates of the underlying geometry. */
    internal fun normalize() {
        corePointBuilder.normalize()
    }

    /** Normalizes the coordinates of the underlying geometry so they are the minimum distance to the envelope. */
    internal fun normalize(envelope: Envelope) {
        corePointBuilder.normalizeToEnvelope(envelope.coreEnvelope)
    }

    /** Normalizes the coordinates of the underlying geometry so they are the minimum distance to the target point. */
    internal fun normalize(target: Point) {
        corePointBuilder.normalizeToPointClosestTo(target.corePoint)
    }

    /** Offsets the x and y coordinates of the point geometry in this point builder by the specified dx and dy values. */
    public fun offsetBy(dx: Double, dy: Double) {
        // For example, x = 14.0 and y = 21.0 offset by (1.0, -2.0) gives x = 15.0 and y = 19.0.
        corePointBuilder.offsetBy(dx, dy)
    }

    /** Replaces the geometry of this point builder with the geometry provided. */
    public override fun replaceGeometry(point: Point?) {
        corePointBuilder.replaceGeometry(point?.corePoint)
    }

    /** Sets the x and y values of the point. */
    public fun setXy(x: Double, y: Double) {
        // Sets both coordinates in one core call instead of two separate property writes.
        corePointBuilder.setXY(x, y)
    }

    /**
     * The cast relies on a point builder's core always producing a CorePoint. The !! throws if the
     * conversion returns null.
     */
    public override fun toGeometry(): Point = Point.Factory.convertToPublic(
        corePointBuilder.toGeometry() as CorePoint
    )!!

    /**
     * Lets the wrapping layer turn a CorePointBuilder into a PointBuilder through the primary
     * constructor.
     */
    internal object Factory : WrappingFactory<CorePointBuilder, PointBuilder>(
        ::PointBuilder
    )
}
