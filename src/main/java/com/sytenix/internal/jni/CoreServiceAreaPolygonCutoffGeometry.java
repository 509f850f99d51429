/*
 * Maps the two cutoff geometry kinds to the integer codes passed to and from native code.
 */
package com.sytenix.internal.jni;

public enum CoreServiceAreaPolygonCutoffGeometry {
  RINGS(0),

  DISKS(1);

  private final int mValue;

  CoreServiceAreaPolygonCutoffGeometry(int value) {
    mValue = value;
  }

  /**
   * Searches the constants in order; any code other than 0 or 1 throws
   * UnsupportedOperationException rather than returning null.
   */
  public static CoreServiceAreaPolygonCutoffGeometry fromValue(int value) {
    for (CoreServiceAreaPolygonCutoffGeometry enumValue : CoreServiceAreaPolygonCutoffGeometry.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreServiceAreaPolygonCutoffGeometry.values()");
  }

  public int getValue() {
    return mValue;
  }
}
