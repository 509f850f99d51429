/*
 * Defines one singleton for each native segment type, plus a factory that maps a native value back
 * to its singleton, so the same type always yields the same object.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreSegmentType

/**
 * SegmentType specifies the type of a segment that can be part of a complex geometry.
 */
public sealed class SegmentType(internal val coreSegmentType: CoreSegmentType) {

    public object Unknown : SegmentType(CoreSegmentType.UNKNOWN)

    public object LineSegment : SegmentType(CoreSegmentType.LINESEGMENT)

    public object CubicBezierSegment : SegmentType(CoreSegmentType.CUBICBEZIERSEGMENT)

    public object EllipticArcSegment : SegmentType(CoreSegmentType.ELLIPTICARCSEGMENT)

    public object Factory {
        /**
         * With no else branch, this expression must name every CoreSegmentType value, which keeps
         * the mapping one-to-one with the four singletons above.
         */
        public fun convertToPublic(coreSegmentType: CoreSegmentType): SegmentType = when (coreSegmentType) {
            CoreSegmentType.UNKNOWN -> Unknown
            CoreSegmentType.LINESEGMENT -> LineSegment
            CoreSegmentType.CUBICBEZIERSEGMENT -> CubicBezierSegment
            CoreSegmentType.ELLIPTICARCSEGMENT -> EllipticArcSegment
        }
    }
}
