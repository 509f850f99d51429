package com.sytenix.geometry

import com.sytenix.internal.jni.CoreUnitType

/** Specifies the type of measurement unit. */
public sealed class UnitType(internal val coreUnitType: CoreUnitType) {

  /** Unit of measurement is linear. */
  public object LinearUnit : UnitType(CoreUnitType.LINEARUNIT)

  /** Unit of measurement is angular. */
  public object AngularUnit : UnitType(CoreUnitType.ANGULARUNIT)

  /** Unit of measurement is area. */
  public object AreaUnit : UnitType(CoreUnitType.AREAUNIT)

  /** Unit of measurement is unknown. */
  public object Unknown : UnitType(CoreUnitType.UNKNOWN)

  /**
   * The when has no else branch, so adding a CoreUnitType constant breaks compilation until it is
   * mapped here.
   */
  internal object Factory {
    fun convertToPublic(coreUnitType: CoreUnitType): UnitType {
      return when (coreUnitType) {
        CoreUnitType.LINEARUNIT -> LinearUnit
        CoreUnitType.ANGULARUNIT -> AngularUnit
        CoreUnitType.AREAUNIT -> AreaUnit
        CoreUnitType.UNKNOWN -> Unknown
      }
    }
  }
}
