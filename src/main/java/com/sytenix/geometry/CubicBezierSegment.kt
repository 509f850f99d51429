package com.sytenix.geometry

import com.sytenix.internal.jni.CoreCubicBezierSegment
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A cubic Bezier segment.
 */
public class CubicBezierSegment internal constructor(
  internal val coreCubicBezierSegment: CoreCubicBezierSegment
) : Segment(coreCubicBezierSegment) {

  /**
   * Creates a cubic Bezier segment.
   *
   * @param startPoint The start point of the segment
   * @param controlPoint1 A control point of the segment
   * @param controlPoint2 A control point of the segment
   * @param endPoint The end point of the segment
   * @param spatialReference The segment's spatial reference
   */
  public constructor(
    startPoint: Point,
    controlPoint1: Point,
    controlPoint2: Point,
    endPoint: Point,
    spatialReference: SpatialReference? = null
  ) : this(
    CoreCubicBezierSegment(
      startPoint.corePoint,
      controlPoint1.corePoint,
      controlPoint2.corePoint,
      endPoint.corePoint,
      spatialReference?.coreSpatialReference
    )
  ) {
    /* Keep the given objects so they need not be converted back from the core segment. */
    _startPoint = startPoint
    // The core segment is built from these points, so the cached values match what the core would
    // return.
    _controlPoint1 = controlPoint1
    _controlPoint2 = controlPoint2
    _endPoint = endPoint
    _spatialReference = spatialReference
  }

  /**
   * The first control point of the segment.
   */
  public val controlPoint1: Point
    get() = _controlPoint1 ?: Point.Factory.convertToPublic(coreCubicBezierSegment.controlPoint1)!!.also {
      // The first read caches the converted point, so later reads return that same instance. A
      // null conversion throws here instead of making the property nullable.
      _controlPoint1 = it
    }
  /**
   * This stays null for segments wrapped by Factory until controlPoint1 is first read.
   */
  private var _controlPoint1: Point? = null

  /**
   * The second control point of the segment.
   */
  public val controlPoint2: Point
    get() = _controlPoint2 ?: Point.Factory.convertToPublic(coreCubicBezierSegment.controlPoint2)!!.also {
      _controlPoint2 = it
    }
  private var _controlPoint2: Point? = null

  /**
   * Segments made by Factory skip the public constructor, so every point is converted from the
   * core segment on demand.
   */
  public object Factory :
    WrappingFactory<CoreCubicBezierSegment, CubicBezierSegment>(
      ::CubicBezierSegment
    )
}
