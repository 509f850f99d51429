/*
 * Converts between the native rendering-mode ints 0, 1 and 2 and Java constants: getValue sends a
 * constant down, and fromValue scans values() to bring one back.
 */
package com.sytenix.internal.jni;

public enum CoreFeatureRenderingMode {
  AUTOMATIC(0),

  STATIC(1),

  DYNAMIC(2);

  private final int mValue;

  CoreFeatureRenderingMode(int value) {
    mValue = value;
  }

  public static CoreFeatureRenderingMode fromValue(int value) {
    for (CoreFeatureRenderingMode enumValue : CoreFeatureRenderingMode.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    // Reached for any other int, such as fromValue(3).
    throw new UnsupportedOperationException("Value " + value + " not found in CoreFeatureRenderingMode.values()");
  }

  public int getValue() {
    return mValue;
  }
}
