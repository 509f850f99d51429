/*
 * Maps the integer packaging status codes used by native code to enum constants and back.
 */
package com.sytenix.internal.jni;

public enum CorePreplannedPackagingStatus {
  UNKNOWN(0),
  PROCESSING(1),
  FAILED(2),
  COMPLETE(3);

  private CorePreplannedPackagingStatus(int value) {
    mValue = value;
  }

  /**
   * Scans the constants in order; fromValue(3) returns COMPLETE, while a code such as 4 throws
   * UnsupportedOperationException instead of returning null.
   */
  public static CorePreplannedPackagingStatus fromValue(int value) {
    CorePreplannedPackagingStatus foundValue = null;
    CorePreplannedPackagingStatus[] values = CorePreplannedPackagingStatus.values();
    for (CorePreplannedPackagingStatus currentValue : values) {
      if (value == currentValue.mValue) {
        foundValue = currentValue;
        break;
      }
    }
    if (foundValue == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CorePreplannedPackagingStatus.values()");
    }
    return foundValue;
  }

  public int getValue() {
    return mValue;
  }

  private final int mValue;
}
