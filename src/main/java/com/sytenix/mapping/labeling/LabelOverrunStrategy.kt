package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelOverrunStrategy

/**
 * Specifies the overrun strategy. The overrun strategy allows a label to be placed beyond the end of a line feature.
 */
public sealed class LabelOverrunStrategy
/**
 * Each object wraps a single Core strategy. Factory reverses the pairing and returns the shared
 * singleton.
 */
protected constructor(
  internal val coreLabelOverrunStrategy: CoreLabelOverrunStrategy
  ) {

    /**
     * Specifies that the label overrun strategy used is automatic.
     */
    public object Automatic : LabelOverrunStrategy(CoreLabelOverrunStrategy.AUTOMATIC)

    /**
     * Specifies that no overrun is allowed, and the label will be unplaced if it cannot fit on the line.
     */
    public object None : LabelOverrunStrategy(CoreLabelOverrunStrategy.NONE)

    /**
     * Specifies that labels can be placed past the end of a feature if it cannot fit otherwise.
     */
    public object Allow : LabelOverrunStrategy(CoreLabelOverrunStrategy.ALLOW)

    internal object Factory {
      fun convertToPublic(coreLabelOverrunStrategy: CoreLabelOverrunStrategy): LabelOverrunStrategy {
        // This covers all three Core constants without an else, so a new one must be added here to
        // compile.
        return when (coreLabelOverrunStrategy) {
          CoreLabelOverrunStrategy.AUTOMATIC -> Automatic
          CoreLabelOverrunStrategy.NONE -> None
          CoreLabelOverrunStrategy.ALLOW -> Allow
        }
      }
    }
}
