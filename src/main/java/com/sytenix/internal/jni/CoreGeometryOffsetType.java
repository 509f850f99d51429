/*
 * Pairs each offset type with the int code that CoreGeometryEngine.offset sends to native code,
 * for example ROUNDED as 2.
 */
package com.sytenix.internal.jni;

public enum CoreGeometryOffsetType {
  MITERED(0),

  BEVELLED(1),

  ROUNDED(2),

  SQUARED(3);

  private final int mValue;

  CoreGeometryOffsetType(int value) {
    mValue = value;
  }

  public static CoreGeometryOffsetType fromValue(int value) {
    for (CoreGeometryOffsetType enumValue : CoreGeometryOffsetType.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    // Unknown codes, such as 4, throw rather than yield null.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreGeometryOffsetType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
