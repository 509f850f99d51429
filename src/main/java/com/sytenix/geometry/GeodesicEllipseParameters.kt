package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeodesicEllipseParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A GeodesicEllipseParameters object allows you to supply details about the ellipse to be created.
 */
public class GeodesicEllipseParameters internal constructor(internal val coreGeodesicEllipseParameters: CoreGeodesicEllipseParameters) {
  /**
   * These cached wrappers are filled from the core object on first read and replaced on every set,
   * so later reads skip conversion.
   */
  private lateinit var _angularUnit:AngularUnit
  private lateinit var _linearUnit:LinearUnit
  private var _center:Point? = null

  /**
   * The unit used to interpret axisDirection.
   *
   * The default is AngularUnit.degrees.
   */
  public var angularUnit: AngularUnit
    get() {
      // The !! throws if the core unit has no public counterpart.
      if (!::_angularUnit.isInitialized) _angularUnit = AngularUnit.Factory.convertToPublic(coreGeodesicEllipseParameters.angularUnit)!!
      return _angularUnit
    }
    set(value) {
      _angularUnit = value
      coreGeodesicEllipseParameters.angularUnit = value.coreAngularUnit
    }

  /**
   * Positive clockwise angle from north to major axis in decimal degrees. The default is 0.
   */
  public var axisDirection: Double
    get() = coreGeodesicEllipseParameters.axisDirection
    set(value) {
      coreGeodesicEllipseParameters.axisDirection = value
    }

  /**
   * The geodesic ellipse center.
   *
   * The default is null.
   */
  public var center: Point?
    get() {
      // A read happens only while the cache is null, so an unset center queries the core object on
      // every get.
      if (_center == null) _center = Point.Factory.convertToPublic(coreGeodesicEllipseParameters.center)
      return _center
    }
    set(value) {
      // The cache and the core center are set together so the getter returns the same point that
      // the core holds.
      _center = value
      coreGeodesicEllipseParameters.center = value?.corePoint
    }

  /**
   * The requested GeometryType for the geodesic ellipse.
   */
  public val geometryType: GeometryType
    get() = GeometryType.Factory.convertToPublic(coreGeodesicEllipseParameters.geometryType)

  /**
   * The unit used to interpret semiAxis1Length and semiAxis2Length.
   *
   * If this is not set the axis lengths will be taken to be meters.
   */
  public var linearUnit: LinearUnit
    get() {
      // The !! throws if the core unit has no public counterpart.
      if (!::_linearUnit.isInitialized) _linearUnit = LinearUnit.Factory.convertToPublic(coreGeodesicEllipseParameters.linearUnit)!!
      return _linearUnit
    }
    set(value) {
      _linearUnit = value
      coreGeodesicEllipseParameters.linearUnit = value.coreLinearUnit
    }

  /**
   * The maximum number of allowed points in the generated ellipse. The default is 10.
   */
  public var maxPointCount: Long
    get() = coreGeodesicEllipseParameters.maxPointCount
    set(value) {
      coreGeodesicEllipseParameters.maxPointCount = value
    }

  /**
   * The maximum allowable offset when generating the ellipse for a densified geodesic.
   *
   * Determines the maximum distance between a segment that approximates the ellipse and the true path.
   * The default is zero.
   */
  public var maxSegmentLength: Double
    get() = coreGeodesicEllipseParameters.maxSegmentLength
    set(value) {
      coreGeodesicEllipseParameters.maxSegmentLength = value
    }

  /**
   * The length of first axis for the ellipse.  The default is 0.
   */
  public var semiAxis1Length: Double
    get() = coreGeodesicEllipseParameters.semiAxis1Length
    set(value) {
      coreGeodesicEllipseParameters.semiAxis1Length = value
    }

  /**
   * The length of second axis for the ellipse.  The default is 0.
   */
  public var semiAxis2Length: Double
    get() = coreGeodesicEllipseParameters.semiAxis2Length
    set(value) {
      coreGeodesicEllipseParameters.semiAxis2Length = value
    }

  /**
   * geometryType has no setter, so it can only be chosen here. An explicit null unit goes to the
   * core as null; the defaults apply only when the argument is omitted.
   */
  public constructor(axisDirection: Double = 0.0, angularUnit: AngularUnit? = AngularUnit.degrees, center: Point? = null, linearUnit: LinearUnit? = LinearUnit.meters, maxPointCount: Long = 10L, maxSegmentLength: Double = 0.0, geometryType: GeometryType = GeometryType.Multipoint, semiAxis1Length: Double = 0.0, semiAxis2Length: Double = 0.0) :
    this(
      CoreGeodesicEllipseParameters(axisDirection, angularUnit?.coreAngularUnit, center?.corePoint, linearUnit?.coreLinearUnit, maxPointCount, maxSegmentLength, geometryType.coreGeometryType, semiAxis1Length, semiAxis2Length)
    ) {
    // This seeds the cache so center returns the caller's own Point instance. Units are not seeded
    // and are converted from the core object on first read.
    _center = center
  }

  /**
   * Wraps an existing core object; all caches start empty and fill from it on first read.
   */
  public object Factory : WrappingFactory<CoreGeodesicEllipseParameters, GeodesicEllipseParameters>(::GeodesicEllipseParameters)

  /**
   * These factories differ only in geometryType, which cannot be changed after construction. Every
   * other value matches the constructor defaults.
   */
  public companion object {
    /**
     * Initializes the GeodesicEllipseParameters with default values to return a geodesic Multipoint geometry.
     */
    public fun createForMultipoint(): GeodesicEllipseParameters = GeodesicEllipseParameters(
      axisDirection = 0.0,
      angularUnit = AngularUnit.degrees,
      center = null,
      linearUnit = LinearUnit.meters,
      maxPointCount = 10L,
      maxSegmentLength = 0.0,
      geometryType = GeometryType.Multipoint,
      semiAxis1Length = 0.0,
      semiAxis2Length = 0.0
    )

    /**
     * Initializes the GeodesicEllipseParameters with default values to return a geodesic Polygon geometry.
     */
    public fun createForPolygon(): GeodesicEllipseParameters = GeodesicEllipseParameters(
      axisDirection = 0.0,
      angularUnit = AngularUnit.degrees,
      center = null,
      linearUnit = LinearUnit.meters,
      maxPointCount = 10L,
      maxSegmentLength = 0.0,
      geometryType = GeometryType.Polygon,
      semiAxis1Length = 0.0,
      semiAxis2Length = 0.0
    )

    /**
     * Initializes the GeodesicEllipseParameters with default values to return a geodesic Polyline geometry.
     */
    public fun createForPolyline(): GeodesicEllipseParameters = GeodesicEllipseParameters(
      axisDirection = 0.0,
      angularUnit = AngularUnit.degrees,
      center = null,
      linearUnit = LinearUnit.meters,
      maxPointCount = 10L,
      maxSegmentLength = 0.0,
      geometryType = GeometryType.Polyline,
      semiAxis1Length = 0.0,
      semiAxis2Length = 0.0
    )
  }
}
