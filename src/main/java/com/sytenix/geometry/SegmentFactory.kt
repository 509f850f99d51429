/*
 * Turns a native segment into the public Segment subclass that matches the type the native object
 * reports, by handing it to that subclass's own factory. Null input gives null.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreCubicBezierSegment
import com.sytenix.internal.jni.CoreEllipticArcSegment
import com.sytenix.internal.jni.CoreLineSegment
import com.sytenix.internal.jni.CoreSegment
import com.sytenix.internal.jni.CoreSegmentType
import com.sytenix.internal.wrapping.ArcGISFactory

public open class SegmentFactory :
    ArcGISFactory<CoreSegment, Segment>() {
    override fun convertToPublic(coreObject: CoreSegment?): Segment? {
        if (coreObject == null) return null
        // Each branch casts to the native class named by the reported type. Any other type, such
        // as UNKNOWN, falls through to null and is not wrapped.
        return when (coreObject.objectType) {
            CoreSegmentType.CUBICBEZIERSEGMENT ->
                CubicBezierSegment.Factory.convertToPublic(coreObject as CoreCubicBezierSegment)!!
            CoreSegmentType.ELLIPTICARCSEGMENT ->
                EllipticArcSegment.Factory.convertToPublic(coreObject as CoreEllipticArcSegment)!!
            CoreSegmentType.LINESEGMENT ->
                LineSegment.Factory.convertToPublic(coreObject as CoreLineSegment)!!
            else -> null
        }
    }
}
