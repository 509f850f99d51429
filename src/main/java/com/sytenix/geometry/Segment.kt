package com.sytenix.geometry

import com.sytenix.internal.jni.CoreSegment

/**
 * Segment represents a single element of a Geometry.
 */
public sealed class Segment(
    internal val coreSegment: CoreSegment,
) {

    /**
     * Equality is delegated to the core segments, so wrappers around equal core segments are equal
     * even when they are different instances.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is Segment) return false
        return coreSegment.equals(other.coreSegment)
    }

    internal val objectType: SegmentType
        get() = SegmentType.Factory.convertToPublic(coreSegment.objectType)

    /**
     * Uses the core hash so that hashCode stays consistent with equals.
     */
    override fun hashCode(): Int {
        return coreSegment.hash.toInt()
    }

    /**
     * The segment's end point.
     */
    public val endPoint: Point
        get() {
            // The point is wrapped on first read, and every later read returns that same instance.
            if (!::_endPoint.isInitialized) {
                _endPoint = Point.Factory.convertToPublic(coreSegment.endPoint)!!
            }
            return _endPoint
        }
    internal lateinit var _endPoint: Point

    /**
     * Flag that specifies whether the segment is closed.
     */
    public val isClosed: Boolean
        get() = coreSegment.isClosed

    /**
     * Flag that specifies whether the segment is a curve.
     */
    public val isCurve: Boolean
        get() = coreSegment.isCurve

    /**
     * The SpatialReference of the Segment.
     */
    public val spatialReference: SpatialReference?
        get() = _spatialReference ?: SpatialReference.Factory.convertToPublic(
            coreSegment.spatialReference
        ).also {
            // Only a non-null result ends the lookup, so a null spatial reference is fetched from
            // the core on every read.
            _spatialReference = it
        }
    internal var _spatialReference: SpatialReference? = null

    /**
     * The segment's start [Point].
     */
    public val startPoint: Point
        get() {
            if (!::_startPoint.isInitialized) {
                _startPoint = Point.Factory.convertToPublic(coreSegment.startPoint)!!
            }
            return _startPoint
        }
    internal lateinit var _startPoint: Point

    public object Factory : SegmentFactory()
}
