package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreENCDisplayDepthUnits

/**
 * Describes the units used to display depths in ENC data.
 */
public sealed class EncDisplayDepthUnits(
  internal val coreEncDisplayDepthUnits: CoreENCDisplayDepthUnits
) {

  /**
   * Display units in meters.
   */
  public object Meters : EncDisplayDepthUnits(CoreENCDisplayDepthUnits.METERS)

  /**
   * Display units in feet.
   */
  public object Feet : EncDisplayDepthUnits(CoreENCDisplayDepthUnits.FEET)

  /**
   * Display units in fathoms.
   */
  public object Fathoms : EncDisplayDepthUnits(CoreENCDisplayDepthUnits.FATHOMS)

  /**
   * Each case returns its singleton object, so converted units compare equal by identity.
   */
  internal object Factory {

    /**
     * The when has no else branch, so a new core unit fails to compile until it is mapped here.
     */
    fun convertToPublic(coreEncDisplayDepthUnits: CoreENCDisplayDepthUnits): EncDisplayDepthUnits {
      return when (coreEncDisplayDepthUnits) {
        CoreENCDisplayDepthUnits.METERS -> Meters
        CoreENCDisplayDepthUnits.FEET -> Feet
        CoreENCDisplayDepthUnits.FATHOMS -> Fathoms
      }
    }
  }
}
