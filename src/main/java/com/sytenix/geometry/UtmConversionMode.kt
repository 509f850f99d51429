package com.sytenix.geometry

import com.sytenix.internal.jni.CoreUTMConversionMode

/** Specifies which ZoneType to show when converting to or from a UTM [GeoCoordinate]. */
public sealed class UtmConversionMode(
  internal val coreUtmConversionMode: CoreUTMConversionMode
) {

  /**
   * Convert to/from the UTM ZoneType string using Latitude Band indicators with Northern and
   * Southern Hemisphere zones.
   */
  public object LatitudeBandIndicators :
    UtmConversionMode(CoreUTMConversionMode.LATITUDEBANDINDICATORS)

  /**
   * Convert from the UTM ZoneType string using Northern and Southern Hemisphere indicators.
   */
  public object NorthSouthIndicators :
    UtmConversionMode(CoreUTMConversionMode.NORTHSOUTHINDICATORS)

  /**
   * Returns the shared singleton objects, so results can be compared by identity. Because the when
   * has no else branch, a new core mode must be added here before the code compiles.
   */
  internal object Factory {
    fun convertToPublic(coreUtmConversionMode: CoreUTMConversionMode): UtmConversionMode {
      return when (coreUtmConversionMode) {
        CoreUTMConversionMode.LATITUDEBANDINDICATORS -> LatitudeBandIndicators
        CoreUTMConversionMode.NORTHSOUTHINDICATORS -> NorthSouthIndicators
      }
    }
  }
}
