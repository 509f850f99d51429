package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreSublayerSourceType

/**
 * Each case wraps exactly one core value, and the private constructor keeps the set of cases
 * closed to the objects declared here.
 */
public sealed class SublayerSourceType private constructor(internal val coreSublayerSourceType: CoreSublayerSourceType) {
  /** A map layer source. */
  public object MapSublayerSource : SublayerSourceType(CoreSublayerSourceType.MAPSUBLAYERSOURCE)

  /** A table query layer source. */
  public object TableQuerySublayerSource : SublayerSourceType(CoreSublayerSourceType.TABLEQUERYSUBLAYERSOURCE)

  /** A table join layer source. */
  public object TableJoinSublayerSource : SublayerSourceType(CoreSublayerSourceType.TABLEJOINSUBLAYERSOURCE)

  /** A table layer source. */
  public object TableSublayerSource : SublayerSourceType(CoreSublayerSourceType.TABLESUBLAYERSOURCE)

  /** A raster layer source. */
  public object RasterSublayerSource : SublayerSourceType(CoreSublayerSourceType.RASTERSUBLAYERSOURCE)

  /** Used when sublayer source type is not known to this package at the current version */
  public object Unknown : SublayerSourceType(CoreSublayerSourceType.UNKNOWN)

  internal object Factory {
    fun convertToPublic(coreSublayerSourceType: CoreSublayerSourceType): SublayerSourceType {
      // There is no else branch, so this compiles only while every core value is listed; a new
      // core value must be mapped here.
      return when (coreSublayerSourceType) {
        CoreSublayerSourceType.MAPSUBLAYERSOURCE -> MapSublayerSource
        CoreSublayerSourceType.TABLEQUERYSUBLAYERSOURCE -> TableQuerySublayerSource
        CoreSublayerSourceType.TABLEJOINSUBLAYERSOURCE -> TableJoinSublayerSource
        CoreSublayerSourceType.TABLESUBLAYERSOURCE -> TableSublayerSource
        CoreSublayerSourceType.RASTERSUBLAYERSOURCE -> RasterSublayerSource
        CoreSublayerSourceType.UNKNOWN -> Unknown
      }
    }
  }
}
