package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeometryType

/**
 * An enumeration of [Geometry] types.
 */
public sealed class GeometryType private constructor(
    internal val coreGeometryType: CoreGeometryType) {
    /**
     * A representation of a single location.
     */
    public object Point : GeometryType(CoreGeometryType.POINT)

    /**
     * A rectangle defined by minimum and maximum x and y values, with optional
     * minimum and maximum z and m values.
     */
    public object Envelope : GeometryType(CoreGeometryType.ENVELOPE)

    /**
     * A series of two or more points connected by line segments.
     */
    public object Polyline : GeometryType(CoreGeometryType.POLYLINE)

    /**
     * A polygon consists of an exterior boundary and zero or more interior boundaries. Each
     * boundary forms a ring. Each ring is a series of three or more distinct points where the
     * first and last coordinates are equal.
     */
    public object Polygon : GeometryType(CoreGeometryType.POLYGON)

    /**
     * A collection of two or more points.
     */
    public object Multipoint : GeometryType(CoreGeometryType.MULTIPOINT)

    /**
     * Unknown geometry type.
     */
    public object Unknown : GeometryType(CoreGeometryType.UNKNOWN)

    /**
     * Maps a core value back to the shared singleton object, so callers get the same instance for
     * the same type and can compare by identity.
     */
    internal object Factory {
        /**
         * There is no else branch, so every CoreGeometryType value needs its own case here and a
         * core value without one will not compile.
         */
        fun convertToPublic(coreGeometryType: CoreGeometryType): GeometryType = when(coreGeometryType) {
            CoreGeometryType.POINT -> Point
            CoreGeometryType.ENVELOPE -> Envelope
            CoreGeometryType.POLYLINE -> Polyline
            CoreGeometryType.POLYGON -> Polygon
            CoreGeometryType.MULTIPOINT -> Multipoint
            CoreGeometryType.UNKNOWN -> Unknown
        }
    }
}
