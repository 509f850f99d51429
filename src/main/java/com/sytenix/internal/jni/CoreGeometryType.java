/*
 * Maps geometry kinds to native int codes, with UNKNOWN at -1 and the rest at 0 to 4.
 */
package com.sytenix.internal.jni;

public enum CoreGeometryType {
  UNKNOWN(-1),

  POLYGON(0),

  POLYLINE(1),

  POINT(2),

  ENVELOPE(3),

  MULTIPOINT(4);

  private final int mValue;

  CoreGeometryType(int value) {
    mValue = value;
  }

  public static CoreGeometryType fromValue(int value) {
    for (CoreGeometryType enumValue : CoreGeometryType.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    // Only -1 to 4 resolve; a code such as 5 throws UnsupportedOperationException.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreGeometryType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
