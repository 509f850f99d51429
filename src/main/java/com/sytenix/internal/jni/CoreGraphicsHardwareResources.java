/*
 * Pairs the two native graphics hardware resource codes, 0 and 1, with Java constants.
 */
package com.sytenix.internal.jni;

public enum CoreGraphicsHardwareResources {
  RECYCLE(0),

  SAVE(1);

  private final int mValue;

  CoreGraphicsHardwareResources(int value) {
    mValue = value;
  }

  /**
   * Linear search over both constants; any other code, such as 2, throws.
   */
  public static CoreGraphicsHardwareResources fromValue(int value) {
    for (CoreGraphicsHardwareResources enumValue : CoreGraphicsHardwareResources.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreGraphicsHardwareResources.values()");
  }

  public int getValue() {
    return mValue;
  }
}
