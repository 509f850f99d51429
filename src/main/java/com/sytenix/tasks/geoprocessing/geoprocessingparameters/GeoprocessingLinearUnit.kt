package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.geometry.LinearUnit
import com.sytenix.geometry.LinearUnitId
import com.sytenix.internal.jni.CoreGeoprocessingLinearUnit
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A [GeoprocessingParameter] which contains a distance value represented by an instance of the [LinearUnit] or units from the [GeoprocessingLinearUnits].
 *
 */
public class GeoprocessingLinearUnit
/**
 * Wraps an existing core object; the public constructors each build a new one. Reading [unit]
 * throws IllegalArgumentException when core holds UNKNOWN, and reading [linearUnit] throws
 * NullPointerException if core returns null.
 */
internal constructor(internal val coreGeoprocessingLinearUnit: CoreGeoprocessingLinearUnit) :
  GeoprocessingParameter(coreGeoprocessingLinearUnit) {

  /**
   * Creates a GeoprocessingLinearUnit.
   *
   */
  public constructor() : this(CoreGeoprocessingLinearUnit())

  /**
   * Creates a GeoprocessingLinearUnit with the given [distance].
   *
   * @param distance The measurement distance, which should have an associated unit
   */
  public constructor(distance: Double) : this(CoreGeoprocessingLinearUnit(distance))

  /**
   * Creates a GeoprocessingLinearUnit with the given [distance] and [linearUnit].
   *
   * @param distance The measurement distances
   * @param linearUnit The linear unit associated with the distance
   */
  public constructor(distance: Double, linearUnit: LinearUnit) : this(
    CoreGeoprocessingLinearUnit(distance, linearUnit.coreLinearUnit)
  )

  /**
   * Creates a GeoprocessingLinearUnit with a given [distance] and [linearUnitID].
   *
   * @param distance The measurement distances
   * @param linearUnitID The linear unit id associated with the distance
   */
  public constructor(distance: Double, linearUnitID: LinearUnitId) : this(
    CoreGeoprocessingLinearUnit(distance, linearUnitID.coreLinearUnitId)
  )

  /**
   * Creates a GeoprocessingLinearUnit with a given [distance] and [geoprocessingLinearUnits].
   *
   * @param distance The measurement distances
   * @param geoprocessingLinearUnits The geoprocessing linear units associated with the distance
   *
   */
  public constructor(
    distance: Double,
    geoprocessingLinearUnits: GeoprocessingLinearUnits
  ) : this(
    CoreGeoprocessingLinearUnit(distance, geoprocessingLinearUnits.coreGeoprocessingLinearUnits)
  )

  /**
   * Gets a [LinearUnit] indicating the measurement units of this GeoprocessingLinearUnit.
   *
   */
  public val linearUnit: LinearUnit
    get() = LinearUnit.Factory.convertToPublic(coreGeoprocessingLinearUnit.linearUnit)!!

  /**
   * Gets or sets the linear distance of this GeoprocessingLinearUnit.
   *
   */
  public var distance: Double
    get() = coreGeoprocessingLinearUnit.distance
    set(value) {
      // Only the number is written; the unit is not touched here, so 5.0 in Kilometer set to 2.0
      // reads back as 2.0 in Kilometer.
      coreGeoprocessingLinearUnit.distance = value
    }

  /**
   * Gets or sets the [GeoprocessingLinearUnits] of this GeoprocessingLinearUnit.
   *
   */
  public var unit: GeoprocessingLinearUnits
    get() = GeoprocessingLinearUnits.Factory.convertToPublic(coreGeoprocessingLinearUnit.unit)
    set(value) {
      // Only the unit constant is passed on; this setter leaves [distance] untouched, so any
      // rescaling is up to core.
      coreGeoprocessingLinearUnit.unit = value.coreGeoprocessingLinearUnits
    }

  /**
   * The Geoprocessing LinearUnit factory. This is an internal implementation detail and should
   * never be used directly. Use the secondary constructors instead.
   *
   */
  internal object Factory : WrappingFactory<CoreGeoprocessingLinearUnit, GeoprocessingLinearUnit>(
    ::GeoprocessingLinearUnit
  )
}
