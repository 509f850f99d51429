package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreGeoprocessingLinearUnits

/**
 * Units of measurement for geoprocessing tasks.
 *
 */
public sealed class GeoprocessingLinearUnits(
  internal val coreGeoprocessingLinearUnits: CoreGeoprocessingLinearUnits
) {

  /**
   * The centimeter unit.
   *
   */
  public object Centimeter :
    GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.CENTIMETER)

  /**
   * The decimeter unit.
   *
   */
  public object Decimeter :
    GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.DECIMETER)

  /**
   * The kilometer unit.
   *
   */
  public object Kilometer :
    GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.KILOMETER)

  /**
   * The meter unit.
   *
   */
  public object Meter : GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.METER)

  /**
   * The millimeter unit.
   *
   */
  public object Millimeter :
    GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.MILLIMETER)

  /**
   * The unit indicating a point in printer's points. (At a 72.27 DPI, one point is
   * the same distance as one pixel.)
   *
   */
  public object Point : GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.POINT)

  /**
   * The U.S. nautical mile unit.
   *
   */
  public object UsNauticalMile :
    GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.USNAUTICALMILE)

  /**
   * The U.S. geodetic survey foot unit (1 U.S. geodetic survey foot = 1 m * (1200/3937)).
   *
   */
  public object UsSurveyFoot :
    GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.USSURVEYFOOT)

  /**
   * The U.S. geodetic survey inch unit (1 U.S. geodetic survey inch = 1 m * (100/3937)).
   *
   */
  public object UsSurveyInch :
    GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.USSURVEYINCH)

  /**
   * The U.S. geodetic survey mile unit (1 U.S. geodetic survey mile = 1 m * (63360/3937)).
   *
   */
  public object UsSurveyMile :
    GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.USSURVEYMILE)

  /**
   * The U.S. geodetic survey yard unit (1 U.S. geodetic survey yard = 1 m * (3600/3937)).
   *
   */
  public object UsSurveyYard :
    GeoprocessingLinearUnits(CoreGeoprocessingLinearUnits.USSURVEYYARD)

  /**
   * Factory to create the public [GeoprocessingLinearUnits] object from the internal [CoreGeoprocessingLinearUnits] object.
   *
   */
  internal object Factory {

    /**
     * Converts the internal [CoreGeoprocessingLinearUnits] to the public [GeoprocessingLinearUnits].
     *
     * @param coreGeoprocessingLinearUnits the internal core object to be converted.
     * @return the public [GeoprocessingLinearUnits] object.
     */
    internal fun convertToPublic(coreGeoprocessingLinearUnits: CoreGeoprocessingLinearUnits): GeoprocessingLinearUnits {
      // The when has no else branch, so it covers every core constant, and a core constant added
      // without a branch fails compilation. Each branch returns the shared object whose own core
      // constant maps back to it, so a round trip keeps identity.
      return when (coreGeoprocessingLinearUnits) {
        CoreGeoprocessingLinearUnits.CENTIMETER -> Centimeter
        CoreGeoprocessingLinearUnits.DECIMETER -> Decimeter
        CoreGeoprocessingLinearUnits.KILOMETER -> Kilometer
        CoreGeoprocessingLinearUnits.METER -> Meter
        CoreGeoprocessingLinearUnits.MILLIMETER -> Millimeter
        CoreGeoprocessingLinearUnits.POINT -> Point
        // UNKNOWN has no public object, so it throws instead of returning null; getters that call
        // this, such as GeoprocessingLinearUnit.unit, pass the exception on.
        CoreGeoprocessingLinearUnits.UNKNOWN -> throw IllegalArgumentException("Could not convert internal GeoprocessingLinearUnits value to public type.")
        CoreGeoprocessingLinearUnits.USNAUTICALMILE -> UsNauticalMile
        // For example, 1200/3937 gives about 0.3048006 m per survey foot.
        CoreGeoprocessingLinearUnits.USSURVEYFOOT -> UsSurveyFoot
        CoreGeoprocessingLinearUnits.USSURVEYINCH -> UsSurveyInch
        CoreGeoprocessingLinearUnits.USSURVEYMILE -> UsSurveyMile
        CoreGeoprocessingLinearUnits.USSURVEYYARD -> UsSurveyYard
      }
    }
  }
}
