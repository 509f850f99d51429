package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelRepeatStrategy

/**
 * Describes how label duplicates are handled for lines and polygons, i.e. whether one or multiple
 * labels are generated for each feature. Duplicates are used to label elongated [Geometry][com.sytenix.geometry.Geometry]
 * objects, such as streets.
 *
 */
public sealed class LabelRepeatStrategy(
  internal val coreLabelRepeatStrategy: CoreLabelRepeatStrategy
) {

  /**
   * The automatic label duplicates strategy, which attempts to determine
   * the most efficient strategy for each element.
   */
  public object Automatic : LabelRepeatStrategy(CoreLabelRepeatStrategy.AUTOMATIC)

  /**
   * A single label is generated for each feature regardless of the [Geometry][com.sytenix.geometry.Geometry]
   * length.
   */
  public object None : LabelRepeatStrategy(CoreLabelRepeatStrategy.NONE)

  /**
   * Duplicate labels will be generated to label the entire length of the [Geometry][com.sytenix.geometry.Geometry].
   */
  public object Repeat : LabelRepeatStrategy(CoreLabelRepeatStrategy.REPEAT)

  /**
   * Maps core values back to the shared singleton objects, so results can be compared by identity
   * with Automatic, None or Repeat.
   */
  public object Factory {
    /**
     * The when has no else branch, so a constant added to CoreLabelRepeatStrategy stops this from
     * compiling until it is mapped here.
     */
    public fun convertToPublic(coreLabelRepeatStrategy: CoreLabelRepeatStrategy): LabelRepeatStrategy =
      when (coreLabelRepeatStrategy) {
        CoreLabelRepeatStrategy.AUTOMATIC -> Automatic
        CoreLabelRepeatStrategy.NONE -> None
        CoreLabelRepeatStrategy.REPEAT -> Repeat
      }
  }
}
