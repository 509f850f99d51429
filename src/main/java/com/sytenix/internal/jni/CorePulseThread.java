/*
 * Maps native integer codes to the two pulse-thread choices and back.
 */
package com.sytenix.internal.jni;

public enum CorePulseThread {
  USERDEFINED(0),
  USEGEOVIEW(1);

  private CorePulseThread(int value) {
    mValue = value;
  }

  /**
   * fromValue(1) returns USEGEOVIEW; any code other than 0 or 1 throws
   * UnsupportedOperationException.
   */
  public static CorePulseThread fromValue(int value) {
    CorePulseThread foundValue = null;
    CorePulseThread[] values = CorePulseThread.values();
    for (CorePulseThread currentValue : values) {
      if (value == currentValue.mValue) {
        foundValue = currentValue;
        break;
      }
    }
    if (foundValue == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CorePulseThread.values()");
    }
    return foundValue;
  }

  public int getValue() {
    return mValue;
  }

  private final int mValue;
}
