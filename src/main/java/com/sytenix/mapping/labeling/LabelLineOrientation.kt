package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelLineOrientation

/**
 * The strategy that controls how labels are oriented with respect to the direction of the line they are labeling.
 */
public sealed class LabelLineOrientation
/**
 * Each singleton wraps a fixed Core constant. Factory below must return the singleton whose
 * constant matches, so a round trip gives back the same object.
 */
protected constructor(
  internal val coreLabelLineOrientation: CoreLabelLineOrientation
) {
  /**
   * Specifies that labels should be parallel to the line direction at their position.
   * If the line curves, the label may be split into multiple parts and placed in
   * different directions.
   */
  public object Direction : LabelLineOrientation(CoreLabelLineOrientation.DIRECTION)

  /**
   * Specifies that labels should not be curved and should face directly up (i.e. with a 0 degree angle).
   */
  public object Screen : LabelLineOrientation(CoreLabelLineOrientation.SCREEN)

  /**
   * Specifies that labels can be curved to follow the line at their position.
   */
  public object Unconstrained : LabelLineOrientation(CoreLabelLineOrientation.UNCONSTRAINED)

  internal object Factory {
    fun convertToPublic(coreLabelLineOrientation: CoreLabelLineOrientation): LabelLineOrientation {
      // There is no else branch, so any new Core orientation breaks compilation here until it is
      // mapped.
      return when (coreLabelLineOrientation) {
        CoreLabelLineOrientation.DIRECTION -> Direction
        CoreLabelLineOrientation.SCREEN -> Screen
        CoreLabelLineOrientation.UNCONSTRAINED -> Unconstrained
      }
    }
  }
}
