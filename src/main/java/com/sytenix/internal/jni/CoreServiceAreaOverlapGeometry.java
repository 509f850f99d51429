/*
 * Mirrors native overlap geometry codes 0 to 2. fromValue scans the constants in order, so
 * fromValue(1) returns DISSOLVE and any code outside 0 to 2 throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreServiceAreaOverlapGeometry {
  OVERLAP(0),

  DISSOLVE(1),

  SPLIT(2);

  private final int mValue;

  CoreServiceAreaOverlapGeometry(int value) {
    mValue = value;
  }

  public static CoreServiceAreaOverlapGeometry fromValue(int value) {
    for (CoreServiceAreaOverlapGeometry enumValue : CoreServiceAreaOverlapGeometry.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreServiceAreaOverlapGeometry.values()");
  }

  public int getValue() {
    return mValue;
  }
}
