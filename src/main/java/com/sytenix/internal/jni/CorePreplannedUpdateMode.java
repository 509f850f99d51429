/*
 * Maps native integer codes 0 through 3 to update modes and back.
 */
package com.sytenix.internal.jni;

public enum CorePreplannedUpdateMode {
  NOUPDATES(0),
  SYNCWITHFEATURESERVICES(1),
  DOWNLOADSCHEDULEDUPDATES(2),
  DOWNLOADSCHEDULEDUPDATESANDUPLOADNEWFEATURES(3);

  private CorePreplannedUpdateMode(int value) {
    mValue = value;
  }

  /**
   * Linear scan over the constants: fromValue(2) returns DOWNLOADSCHEDULEDUPDATES, while 4 or -1
   * throws UnsupportedOperationException.
   */
  public static CorePreplannedUpdateMode fromValue(int value) {
    CorePreplannedUpdateMode foundValue = null;
    CorePreplannedUpdateMode[] values = CorePreplannedUpdateMode.values();
    for (CorePreplannedUpdateMode currentValue : values) {
      if (value == currentValue.mValue) {
        foundValue = currentValue;
        break;
      }
    }
    if (foundValue == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CorePreplannedUpdateMode.values()");
    }
    return foundValue;
  }

  public int getValue() {
    return mValue;
  }

  private final int mValue;
}
