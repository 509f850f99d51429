package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreRotationType

/**
 * This enum defines the rotation type which are used by the rotated renderer classes.
 */
public sealed class RotationType(
  internal val coreRotationType: CoreRotationType
) {

  /**
   * Defines rotation based on the screen's coordinate system where East is 0 degrees and
   * positive angles rotate counter clockwise.
   */
  public object Arithmetic : RotationType(CoreRotationType.ARITHMETIC)

  /**
   * Defines rotation based on the screen's coordinate system where North is 0 degrees and
   * positive angles rotate clockwise.
   */
  public object Geographic : RotationType(CoreRotationType.GEOGRAPHIC)

  internal object Factory {
    /**
     * The two types differ in zero direction and sense: an angle of 90 points North under
     * Arithmetic but East under Geographic.
     */
    fun convertToPublic(coreRotationType: CoreRotationType): RotationType =
      when (coreRotationType) {
        CoreRotationType.ARITHMETIC -> Arithmetic
        CoreRotationType.GEOGRAPHIC -> Geographic
      }
  }
}
