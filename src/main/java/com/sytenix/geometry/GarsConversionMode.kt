package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGARSConversionMode

/**
 * Specifies which point of a GARS cell a conversion returns.
 */
public sealed class GarsConversionMode(internal val coreGarsConversionMode: CoreGARSConversionMode) {

  /**
   * Return the point on the lower left corner of the cell.
   */
  public object LowerLeft : GarsConversionMode(CoreGARSConversionMode.LOWERLEFT)

  /**
   * Return the point in the center of the cell.
   */
  public object Center : GarsConversionMode(CoreGARSConversionMode.CENTER)

  public object Factory {
    public fun convertToPublic(coreGarsConversionMode: CoreGARSConversionMode): GarsConversionMode {
      // This maps each core value to its singleton. The when has no else branch, so a new core
      // value fails to compile until it gets a branch here.
      return when (coreGarsConversionMode) {
        CoreGARSConversionMode.LOWERLEFT -> LowerLeft
        CoreGARSConversionMode.CENTER -> Center
      }
    }
  }
}
