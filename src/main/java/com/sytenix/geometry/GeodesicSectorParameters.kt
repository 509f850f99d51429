package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeodesicSectorParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A GeodesicSectorParameters object allows you to supply details about the sector ellipse to be
 * created.
 */
public class GeodesicSectorParameters internal constructor(internal val coreGeodesicSectorParameters: CoreGeodesicSectorParameters) {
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
      if (!::_angularUnit.isInitialized) _angularUnit = AngularUnit.Factory.convertToPublic(coreGeodesicSectorParameters.angularUnit)!!
      return _angularUnit
    }
    set(value) {
      _angularUnit = value
      coreGeodesicSectorParameters.angularUnit = value.coreAngularUnit
    }

  /**
   * Positive clockwise angle from north to major axis in decimal degrees. The default is 0.
   */
  public var axisDirection: Double
    get() = coreGeodesicSectorParameters.axisDirection
    set(value) {
      coreGeodesicSectorParameters.axisDirection = value
    }

  /**
   * The geodesic sector center.
   *
   * The default is null.
   */
  public var center: Point?
    get() {
      // A read happens only while the cache is null, so an unset center queries the core object on
      // every get.
      if (_center == null) _center = Point.Factory.convertToPublic(coreGeodesicSectorParameters.center)
      return _center
    }
    set(value) {
      // The cache and the core center are set together so the getter returns the same point that
      // the core holds.
      _center = value
      coreGeodesicSectorParameters.center = value?.corePoint
    }

  /**
   * The requested GeometryType for the geodesic sector.
   */
  public val geometryType: GeometryType
    get() = GeometryType.Factory.convertToPublic(coreGeodesicSectorParameters.geometryType)

  /**
   * The unit used to interpret semiAxis1Length and semiAxis2Length.  If this is not set
   * the axis lengths will be taken to be meters.
   */
  public var linearUnit: LinearUnit
    get() {
      // The !! throws if the core unit has no public counterpart.
      if (!::_linearUnit.isInitialized) _linearUnit = LinearUnit.Factory.convertToPublic(coreGeodesicSectorParameters.linearUnit)!!
      return _linearUnit
    }
    set(value) {
      _linearUnit = value
      coreGeodesicSectorParameters.linearUnit = value.coreLinearUnit
    }

  /**
   * The maximum number of allowed points in the generated sector. The default is 10.
   */
  public var maxPointCount: Long
    get() = coreGeodesicSectorParameters.maxPointCount
    set(value) {
      coreGeodesicSectorParameters.maxPointCount = value
    }

  /**
   * The maximum allowable offset when generating the sector for densified geodesics.
   *
   * Determines the maximum distance between a segment that approximates the sector geometry and the originating curves.
   * The default is zero.
   */
  public var maxSegmentLength: Double
    get() = coreGeodesicSectorParameters.maxSegmentLength
    set(value) {
      coreGeodesicSectorParameters.maxSegmentLength = value
    }

  /**
   * The angle of the sector from start to end (in decimal degrees).
   */
  public var sectorAngle: Double
    get() = coreGeodesicSectorParameters.sectorAngle
    set(value) {
      coreGeodesicSectorParameters.sectorAngle = value
    }

  /**
   * The length of first axis of the ellipse of the sector. The default is 0.
   */
  public var semiAxis1Length: Double
    get() = coreGeodesicSectorParameters.semiAxis1Length
    set(value) {
      coreGeodesicSectorParameters.semiAxis1Length = value
    }

  /**
   * The length of second axis of the ellipse of the sector. The default is 0.
   */
  public var semiAxis2Length: Double
    get() = coreGeodesicSectorParameters.semiAxis2Length
    set(value) {
      coreGeodesicSectorParameters.semiAxis2Length = value
    }

  /**
   * The starting angle of the sector (in decimal degrees).
   */
  public var startDirection: Double
    get() = coreGeodesicSectorParameters.startDirection
    set(value) {
      coreGeodesicSectorParameters.startDirection = value
    }

  /**
   * geometryType has no setter, so it can only be chosen here. An explicit null unit goes to the
   * core as null; the defaults apply only when the argument is omitted. sectorAngle and
   * startDirection default to 0.0.
   */
  public constructor(axisDirection: Double = 0.0, angularUnit: AngularUnit? = AngularUnit.degrees, center: Point? = null, linearUnit: LinearUnit? = LinearUnit.meters, maxPointCount: Long = 10L, maxSegmentLength: Double = 0.0, geometryType: GeometryType = GeometryType.Multipoint, sectorAngle: Double = 0.0, semiAxis1Length: Double = 0.0, semiAxis2Length: Double = 0.0, startDirection: Double = 0.0) :
    this(
      CoreGeodesicSectorParameters(axisDirection, angularUnit?.coreAngularUnit, center?.corePoint, linearUnit?.coreLinearUnit, maxPointCount, maxSegmentLength, geometryType.coreGeometryType, sectorAngle, semiAxis1Length, semiAxis2Length, startDirection)
    ) {
    // This seeds the cache so center returns the caller's own Point instance. Units are not seeded
    // and are converted from the core object on first read.
    _center = center
  }

  /**
   * Wraps an existing core object; all caches start empty and fill from it on first read.
   */
  public object Factory : WrappingFactory<CoreGeodesicSectorParameters, GeodesicSectorParameters>(::GeodesicSectorParameters)

  /**
   * These factories differ only in geometryType, which cannot be changed after construction. Every
   * other value, including sectorAngle and startDirection, matches the constructor defaults.
   */
  public companion object {
    /**
     * Initializes the GeodesicSectorParameters WITH default values to return a geodesic Multipoint geometry.
     */
    public fun createForMultipoint(): GeodesicSectorParameters = GeodesicSectorParameters(
      axisDirection = 0.0,
      angularUnit = AngularUnit.degrees,
      center = null,
      linearUnit = LinearUnit.meters,
      maxPointCount = 10L,
      maxSegmentLength = 0.0,
      geometryType = GeometryType.Multipoint,
      sectorAngle = 0.0,
      semiAxis1Length = 0.0,
      semiAxis2Length = 0.0,
      startDirection = 0.0
    )

    /**
     * Initializes the GeodesicSectorParameters WITH default values to return a geodesic Polygon geometry.
     */
    public fun createForPolygon(): GeodesicSectorParameters = GeodesicSectorParameters(
      axisDirection = 0.0,
      angularUnit = AngularUnit.degrees,
      center = null,
      linearUnit = LinearUnit.meters,
      maxPointCount = 10L,
      maxSegmentLength = 0.0,
      geometryType = GeometryType.Polygon,
      sectorAngle = 0.0,
      semiAxis1Length = 0.0,
      semiAxis2Length = 0.0,
      startDirection = 0.0
    )

    /**
     * Initializes the GeodesicSectorParameters WITH default values to return a geodesic Polyline geometry.
     */
    public fun createForPolyline(): GeodesicSectorParameters = GeodesicSectorParameters(
      axisDirection = 0.0,
      angularUnit = AngularUnit.degrees,
      center = null,
      linearUnit = LinearUnit.meters,
      maxPointCount = 10L,
      maxSegmentLength = 0.0,
      geometryType = GeometryType.Polyline,
      sectorAngle = 0.0,
      semiAxis1Length = 0.0,
      semiAxis2Length = 0.0,
      startDirection = 0.0
    )
  }
}
