/*
 * Maps native elevation source type codes to constants; only -1, 0 and 1 are known.
 */
package com.sytenix.internal.jni;

public enum CoreElevationSourceType {
  UNKNOWN(-1),

  ARCGISTILEDELEVATIONSOURCE(0),

  RASTERELEVATIONSOURCE(1);

  private final int mValue;

  CoreElevationSourceType(int value) {
    mValue = value;
  }

  /**
   * Scans values() linearly; any code other than -1, 0 or 1 throws instead of returning UNKNOWN.
   */
  public static CoreElevationSourceType fromValue(int value) {
    for (CoreElevationSourceType enumValue : CoreElevationSourceType.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreElevationSourceType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
