package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelStackStrategy

/**
 * Describes how label stacks are handled for elements.
 * A label stack is a multi-line label that is broken at a particular character or field.
 *
 */
public sealed class LabelStackStrategy(
  internal val coreLabelStackStrategy: CoreLabelStackStrategy
) {

  /**
   * The automatic label stack mode. It is up to the map,
   * layer or sublayer's [LabelDefinition] to determine if a label stack can be used.
   */
  public object Automatic : LabelStackStrategy(CoreLabelStackStrategy.AUTOMATIC)

  /**
   * Do not use stacked labels.
   */
  public object None : LabelStackStrategy(CoreLabelStackStrategy.NONE)

  /**
   * Use stacked labels. The [LabelExpression] must contain a stack separator to take effect.
   */
  public object Allow : LabelStackStrategy(CoreLabelStackStrategy.ALLOW)

  /**
   * Returns the singletons, so results can be matched with a when over the sealed subclasses
   * without an else branch.
   */
  public object Factory {
    /**
     * Every CoreLabelStackStrategy constant needs a branch here, since there is no default.
     */
    public fun convertToPublic(coreLabelStackStrategy: CoreLabelStackStrategy): LabelStackStrategy =
      when (coreLabelStackStrategy) {
        CoreLabelStackStrategy.AUTOMATIC -> Automatic
        CoreLabelStackStrategy.NONE -> None
        CoreLabelStackStrategy.ALLOW -> Allow
      }
  }
}
