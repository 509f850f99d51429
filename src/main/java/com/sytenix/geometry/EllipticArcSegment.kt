package com.sytenix.geometry

import com.sytenix.internal.jni.CoreEllipticArcSegment
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An elliptic arc segment.
 */
public class EllipticArcSegment : Segment {
  /**
   * Creates an elliptic arc segment based on a center point, rotation angle, major
   * axis (semi-major axis), ratio between the minor axis and major axis (semi-minor
   * axis / semi-major axis), start angle, and central angle. All angles are
   * expressed in degrees.
   *
   * @param centerPoint       The ellipse center point
   * @param rotationAngle     The angle (in degrees) by which the major axis half-line
   * is rotated from the direction of the x axis; counterclockwise is positive
   * @param semiMajorAxis     The length of the ellipse primary half-axis
   * @param minorMajorRatio   A ratio between minor and major axis
   * @param startAngle        The angular parameter used in the ellipse parametric equations
   * @param centralAngle      The angular parameter used in the ellipse parametric equations
   * @param spatialReference The segment's spatial reference
   */
  public constructor(
    centerPoint: Point,
    rotationAngle: Double,
    semiMajorAxis: Double,
    minorMajorRatio: Double,
    startAngle: Double,
    centralAngle: Double,
    spatialReference: SpatialReference? = null
  ) :
    this(
      CoreEllipticArcSegment(
        centerPoint.corePoint,
        rotationAngle,
        semiMajorAxis,
        minorMajorRatio,
        startAngle,
        centralAngle,
        spatialReference?.coreSpatialReference
      )
    ) {
    // Only the center point and spatial reference are known here. Start and end points are derived
    // by the core and converted when first read.
    this._centerPoint = centerPoint
    // The given spatial reference is kept, so reading it does not convert from the core.
    this._spatialReference = spatialReference
  }

  /**
   * Creates an elliptic arc segment based on a start point, end point, rotation angle,
   * a flag indicating whether the arc is the minor or major segment, a
   * flag for the rotation direction of the arc, major axis (semi-major axis), and
   * the ratio between the minor axis and major axis (semi-minor axis / semi-major axis). The
   * rotation angle is expressed in degrees.
   *
   * @param startPoint         The starting point of the arc
   * @param endPoint           The ending point of the arc
   * @param rotationAngle      The angle (in degrees) by which the major axis half-line
   * is rotated from the direction of the x axis; counterclockwise is positive
   * @param isMinor            If true, the segment is the minor portion, otherwise
   * it is the major portion
   * @param isCounterClockwise The flag for the rotation direction of the arc
   * @param semiMajorAxis      The length of the ellipse primary half-axis
   * @param minorMajorRatio    A ratio between minor and major axis (semiMinor / semiMajor)
   * @param spatialReference  The segment's spatial reference
   */
  public constructor(
    startPoint: Point,
    endPoint: Point,
    rotationAngle: Double,
    isMinor: Boolean,
    isCounterClockwise: Boolean,
    semiMajorAxis: Double,
    minorMajorRatio: Double,
    spatialReference: SpatialReference? = null
  ) :
    this(
      CoreEllipticArcSegment(
        startPoint.corePoint,
        endPoint.corePoint,
        rotationAngle,
        isMinor,
        isCounterClockwise,
        semiMajorAxis,
        minorMajorRatio,
        spatialReference?.coreSpatialReference
      )
    ) {
    // The center point is not known from these inputs. It is computed by the core and converted on
    // the first read of centerPoint.
    this._startPoint = startPoint
    this._endPoint = endPoint
    this._spatialReference = spatialReference
  }

  /**
   * Wraps an existing [CoreEllipticArcSegment].
   */
  internal constructor(
    coreEllipticArcSegment: CoreEllipticArcSegment
  ) : super(coreEllipticArcSegment) {
    // Every constructor runs this assignment, including the public ones that delegate here.
    this.coreEllipticArcSegment = coreEllipticArcSegment
  }

  /**
   * This has no initializer. It is set in the internal constructor, which both public constructors
   * reach through this(...), so it and the Segment base always refer to the same core object.
   */
  internal val coreEllipticArcSegment: CoreEllipticArcSegment

  /**
   * The ellipse center point.
   */
  public val centerPoint: Point
    get() = _centerPoint ?: Point.Factory.convertToPublic(coreEllipticArcSegment.centerPoint)!!.also {
      // The first read caches the converted point. The center-point constructor sets it directly
      // instead.
      _centerPoint = it
    }
  private var _centerPoint: Point? = null

  /**
   * The central angle measure (in degrees).
   */
  public val centralAngle: Double
    get() = coreEllipticArcSegment.centralAngle

  /**
   * The end angle of the arc segment (in degrees).
   */
  public val endAngle: Double
    get() = coreEllipticArcSegment.endAngle

  /**
   * Returns the ratio between minor and major axis, equal to semi minor axis /
   * semi major axis.
   */
  public val minorMajorRatio: Double
    get() = coreEllipticArcSegment.minorMajorRatio

  /**
   * Returns the angle (in degrees) by which the major axis half-line is rotated from the direction
   * of the x axis.
   */
  public val rotationAngle: Double
    get() = coreEllipticArcSegment.rotationAngle

  /**
   *  Returns the length of the ellipse primary half-axis.
   */
  public val semiMajorAxis: Double
    get() = coreEllipticArcSegment.semiMajorAxis

  /**
   *  Returns the length of the ellipse secondary half-axis.
   */
  public val semiMinorAxis: Double
    get() = coreEllipticArcSegment.semiMinorAxis

  /**
   * Indicates whether the segment traverses in clockwise or counterclockwise direction.
   */
  public val isCounterClockwise: Boolean
    get() = coreEllipticArcSegment.isCounterClockwise

  /**
   * The start angle of the arc segment (in degrees).
   */
  public val startAngle: Double
    get() = coreEllipticArcSegment.startAngle

  /**
   * Indicates whether the segment is an arc of a circle.
   */
  public val isCircular: Boolean
    get() = coreEllipticArcSegment.isCircular

  /**
   * Segments made by Factory start with no cached values, so each point is converted on demand.
   */
  public object Factory :
    WrappingFactory<CoreEllipticArcSegment, EllipticArcSegment>(::EllipticArcSegment)

  /**
   * These build circular arcs only. A circle is the special case with a minor/major ratio of 1.
   */
  public companion object {

    /**
     * Creates an elliptic arc segment based on a center point, distance, start angle,
     * and central angle.
     *
     * @param centerPoint  The circle center point
     * @param radius The circle radius
     * @param startAngle The angular parameter used in the ellipse parametric equations
     * @param centralAngle The angular parameter used in the ellipse parametric equations
     * @param spatialReference The segment's spatial reference
     */
    public fun createCircularEllipticArc(
      centerPoint: Point,
      radius: Double,
      startAngle: Double,
      centralAngle: Double,
      spatialReference: SpatialReference? = null
    ): EllipticArcSegment {
      // The !! turns a null result from the core or the conversion into an exception, so the
      // return type is not nullable.
      return Factory.convertToPublic(
        CoreEllipticArcSegment.createCircularEllipticArcWithCenterRadiusAndAngles(
          centerPoint.corePoint,
          radius,
          startAngle,
          centralAngle,
          spatialReference?.coreSpatialReference
        )
      )!!
    }

    /**
     * Creates an elliptic arc segment based on a start point, an end point, and
     * an interior point.
     *
     * @param startPoint    The starting point of the arc
     * @param endPoint      The ending point of the arc
     * @param interiorPoint Any point on the arc curve, other than the start and end points
     * @param spatialReference The segment's spatial reference
     */
    public fun createCircularEllipticArc(
      startPoint: Point,
      endPoint: Point,
      interiorPoint: Point,
      spatialReference: SpatialReference? = null
    ): EllipticArcSegment {
      // The interior point fixes which circle passes through the ends and is not kept. For
      // example, start (0,0), end (2,0) and interior (1,1) lie on the circle with center (1,0) and
      // radius 1.
      return Factory.convertToPublic(
        CoreEllipticArcSegment.createCircularEllipticArcWithStartEndAndInterior(
          startPoint.corePoint,
          endPoint.corePoint,
          interiorPoint.corePoint,
          spatialReference?.coreSpatialReference
        )
      )!!
    }
  }
}
