/*
 * Maps native integer codes to update availability states and back.
 */
package com.sytenix.internal.jni;

public enum CoreOfflineUpdateAvailability {
  INDETERMINATE(-1),
  AVAILABLE(0),
  NONE(1);
  private final int mValue;
  CoreOfflineUpdateAvailability(int value) {
    mValue = value;
  }
  /**
   * Scans values() in order and returns the match, so fromValue(1) gives NONE. Any other code,
   * such as 2, throws UnsupportedOperationException instead of returning null.
   */
  public static CoreOfflineUpdateAvailability fromValue(int value) {
    CoreOfflineUpdateAvailability result = null;
    for (CoreOfflineUpdateAvailability enumCase : values()) {
      if (value == enumCase.mValue) {
        result = enumCase;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreOfflineUpdateAvailability.values()");
    }
    return result;
  }
  public int getValue() {
    return mValue;
  }
}
