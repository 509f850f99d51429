package com.sytenix.geometry

import com.sytenix.internal.jni.CoreLineSegment
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a line segment with a start point and an end point.
 */
public class LineSegment(internal val coreLineSegment: CoreLineSegment
    ): Segment(coreLineSegment) {

    /**
     * Creates a line segment with the given start point and end point.
     *
     * @param startPoint The start point of the line segment.
     * @param endPoint The end point of the line segment.
     * @param spatialReference The spatial reference of the line segment.
     */
    public constructor(
        startPoint: Point,
        endPoint: Point,
        spatialReference: SpatialReference? = null
    ) : this(
        CoreLineSegment(
            startPoint.corePoint,
            endPoint.corePoint,
            spatialReference?.coreSpatialReference
        )
    ) {
        // Keeps the caller's Point and SpatialReference objects in the backing fields. The
        // coordinate constructors below set only the spatial reference, because they have no Point
        // objects to store.
        _startPoint = startPoint
        _endPoint = endPoint
        _spatialReference = spatialReference
    }

    /**
     * Creates a line segment with the given start point and end point specified by its coordinates.
     *
     * @param spatialReference The spatial reference of the line segment.
     * @param xStart The x-coordinate in the geometry's coordinate system of the start point
     * of the line segment.
     * @param yStart The y-coordinate in the geometry's coordinate system of the start point
     * of the line segment.
     * @param zStart The z-coordinate in the geometry's coordinate system of the start point
     * of the line segment.
     * @param xEnd The x-coordinate in the geometry's coordinate system of the end point
     * of the line segment.
     * @param yEnd The y-coordinate in the geometry's coordinate system of the end point
     * of the line segment.
     * @param zEnd The z-coordinate in the geometry's coordinate system of the end point
     * of the line segment.
     */
    public constructor(
        xStart: Double,
        yStart: Double,
        zStart: Double,
        xEnd: Double,
        yEnd: Double,
        zEnd: Double,
        spatialReference: SpatialReference? = null
    ) : this(
        CoreLineSegment(
            xStart, yStart, zStart, xEnd, yEnd, zEnd,
            spatialReference?.coreSpatialReference
        )
    ) {
        // Only the spatial reference is recorded; the start and end points exist only inside the
        // core segment.
        _spatialReference = spatialReference
    }

    /**
     * Creates a two-dimensional line segment with the given start point and end point specified
     * by its coordinates.
     *
     * @param spatialReference The spatial reference of the line segment.
     * @param xStart The x-coordinate in the geometry's coordinate system of the start point
     * of the line segment.
     * @param yStart The y-coordinate in the geometry's coordinate system of the start point
     * of the line segment.
     * @param xEnd The x-coordinate in the geometry's coordinate system of the end point
     * of the line segment.
     * @param yEnd The y-coordinate in the geometry's coordinate system of the end point
     * of the line segment.
     */
    public constructor(
        xStart: Double,
        yStart: Double,
        xEnd: Double,
        yEnd: Double,
        spatialReference: SpatialReference? = null
    ) : this(
        CoreLineSegment(
            xStart, yStart, xEnd, yEnd,
            spatialReference?.coreSpatialReference
        )
    ) {
        _spatialReference = spatialReference
    }

    internal object Factory : WrappingFactory<CoreLineSegment, LineSegment>(
        ::LineSegment
    )

    public companion object {
        /**
         * Creates a line segment at the specified angle originating at a start point with a specified length.
         *
         * @param startPoint The start point of the line segment.
         * @param angleRadians The angle (in radians) of the line segment.
         * @param length The desired length of the line segment.
         *
         * @return the [LineSegment]
         */
        public fun createLineAtAngleFromStartPoint(
            startPoint: Point,
            angleRadians: Double,
            length: Double
        ): LineSegment {
            // Input is checked before the native call, so bad input fails here with
            // IllegalArgumentException and these messages.
            require(!startPoint.isEmpty) { "startPoint must not be empty." }

            // Rejects NaN and both infinities; zero and negative angles are accepted.
            require(!angleRadians.isInfinite() && !angleRadians.isNaN()) {
                "angleRadians must be finite."
            }

            // Only NaN and infinite lengths are rejected here; zero and negative lengths still
            // reach the core call.
            require(!length.isInfinite() && !length.isNaN()) {
                "length must be finite."
            }

            // The !! makes a null result from the core call throw NullPointerException, so this
            // never returns null.
            return Factory.convertToPublic(
                CoreLineSegment.createLineAtAngleFromStartPoint(
                    startPoint.corePoint, angleRadians, length
                )
            )!!
        }
    }
}
