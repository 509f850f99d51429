package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelStackSeparatorBreakPosition

/**
 * Describes where the line breaks will occur in a label stack.
 *
 */
public sealed class LabelStackSeparatorBreakPosition(
  internal val coreLabelStackSeparatorBreakPosition: CoreLabelStackSeparatorBreakPosition
) {

  /**
   * Select a suitable label break position.
   */
  public object Automatic : LabelStackSeparatorBreakPosition(CoreLabelStackSeparatorBreakPosition.AUTOMATIC)

  /**
   * After the separator in a label expression.
   */
  public object After : LabelStackSeparatorBreakPosition(CoreLabelStackSeparatorBreakPosition.AFTER)

  /**
   * Before the separator in the label expression.
   */
  public object Before : LabelStackSeparatorBreakPosition(CoreLabelStackSeparatorBreakPosition.BEFORE)

  /**
   * Maps core values back to the singleton objects, so each object's core value round-trips to
   * itself. LabelStackSeparator.breakPosition reads through this.
   */
  public object Factory {
    /**
     * There is no else branch, so an unmapped core constant is a compile error here rather than a
     * runtime fallback.
     */
    public fun convertToPublic(coreLabelStackSeparatorBreakPosition: CoreLabelStackSeparatorBreakPosition): LabelStackSeparatorBreakPosition =
      when (coreLabelStackSeparatorBreakPosition) {
        CoreLabelStackSeparatorBreakPosition.AUTOMATIC -> Automatic
        CoreLabelStackSeparatorBreakPosition.AFTER -> After
        CoreLabelStackSeparatorBreakPosition.BEFORE -> Before
      }
  }
}
