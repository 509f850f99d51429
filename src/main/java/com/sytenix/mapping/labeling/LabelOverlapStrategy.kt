package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelOverlapStrategy

/**
 * Specifies the overlapping strategy. The overlapping strategy specifies whether labels can be drawn on top of other labels.
 */
public sealed class LabelOverlapStrategy
/**
 * Each object maps to one Core value, and Factory maps it back to the same object. Keep both lists
 * in step.
 */
protected constructor(
  internal val coreLabelOverlapStrategy: CoreLabelOverlapStrategy
) {
  /**
   * Specifies the label automatic overlap strategy.
   */
  public object Automatic : LabelOverlapStrategy(CoreLabelOverlapStrategy.AUTOMATIC)

  /**
   * Specifies the allow overlap strategy, i.e. allow overlapping labels.
   */
  public object Allow : LabelOverlapStrategy(CoreLabelOverlapStrategy.ALLOW)

  /**
   * Specifies the avoid overlap strategy (i.e. avoid overlapping labels).
   * The labels will still be rendered in this case, but the goal is for overlapping labels to not occur.
   */
  public object Avoid : LabelOverlapStrategy(CoreLabelOverlapStrategy.AVOID)

  /**
   * Specifies the exclude overlap strategy, i.e. exclude overlapping labels.
   * These labels are not rendered in the result set.
   */
  public object Exclude : LabelOverlapStrategy(CoreLabelOverlapStrategy.EXCLUDE)

  internal object Factory {
    fun convertToPublic(coreLabelOverlapStrategy: CoreLabelOverlapStrategy): LabelOverlapStrategy {
      // This covers the Core enum with no else, so an unmapped Core value is a compile error here.
      return when (coreLabelOverlapStrategy) {
        CoreLabelOverlapStrategy.AUTOMATIC -> Automatic
        CoreLabelOverlapStrategy.ALLOW -> Allow
        CoreLabelOverlapStrategy.AVOID -> Avoid
        CoreLabelOverlapStrategy.EXCLUDE -> Exclude
      }
    }
  }
}
