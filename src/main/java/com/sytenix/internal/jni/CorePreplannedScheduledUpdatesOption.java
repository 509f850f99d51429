/*
 * Maps native integer codes to the two scheduled-update options and back.
 */
package com.sytenix.internal.jni;

public enum CorePreplannedScheduledUpdatesOption {
  NOUPDATES(0),
  DOWNLOADALLUPDATES(1);

  private CorePreplannedScheduledUpdatesOption(int value) {
    mValue = value;
  }

  /**
   * fromValue(1) returns DOWNLOADALLUPDATES; any code other than 0 or 1 throws
   * UnsupportedOperationException rather than returning null.
   */
  public static CorePreplannedScheduledUpdatesOption fromValue(int value) {
    CorePreplannedScheduledUpdatesOption foundValue = null;
    CorePreplannedScheduledUpdatesOption[] values = CorePreplannedScheduledUpdatesOption.values();
    for (CorePreplannedScheduledUpdatesOption currentValue : values) {
      if (value == currentValue.mValue) {
        foundValue = currentValue;
        break;
      }
    }
    if (foundValue == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CorePreplannedScheduledUpdatesOption.values()");
    }
    return foundValue;
  }

  public int getValue() {
    return mValue;
  }

  private final int mValue;
}
