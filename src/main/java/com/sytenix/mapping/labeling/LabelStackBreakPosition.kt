package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelStackBreakPosition

/**
 * Describes where the line breaks will occur in a label stack.
 *
 */
public sealed class LabelStackBreakPosition(
  internal val coreLabelStackBreakPosition: CoreLabelStackBreakPosition
) {

  /**
   * Select a suitable label break position.
   */
  public object Automatic : LabelStackBreakPosition(CoreLabelStackBreakPosition.AUTOMATIC)

  /**
   * After each [attribute][com.sytenix.mapping.labeling.LabelExpression.Attribute].
   */
  public object After : LabelStackBreakPosition(CoreLabelStackBreakPosition.AFTER)

  /**
   * Before each [attribute][com.sytenix.mapping.labeling.LabelExpression.Attribute].
   */
  public object Before : LabelStackBreakPosition(CoreLabelStackBreakPosition.BEFORE)

  /**
   * This is the inverse of the core value each object carries, so converting an object's core
   * value returns that same object.
   */
  public object Factory {
    /**
     * There is no else branch, so a new CoreLabelStackBreakPosition constant must be mapped here
     * before this compiles.
     */
    public fun convertToPublic(
      coreLabelStackBreakPosition: CoreLabelStackBreakPosition
    ): LabelStackBreakPosition = when (coreLabelStackBreakPosition) {
      CoreLabelStackBreakPosition.AUTOMATIC -> Automatic
      CoreLabelStackBreakPosition.AFTER -> After
      CoreLabelStackBreakPosition.BEFORE -> Before
    }
  }
}
