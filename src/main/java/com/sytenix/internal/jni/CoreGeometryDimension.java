/*
 * Maps native dimension codes to constants, from UNKNOWN (-1) through VOLUME (3). fromValue scans
 * every constant, so 2 yields AREA and an unlisted code such as 4 throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

/** @nodoc */
public enum CoreGeometryDimension {
  UNKNOWN (-1),
  POINT (0),
  CURVE (1),
  AREA (2),
  VOLUME (3);

  public static CoreGeometryDimension fromValue(int value) {
    CoreGeometryDimension c = null;
    for (CoreGeometryDimension entry : CoreGeometryDimension.values()) {
      if (value == entry.mValue)
      {
        c = entry;
        break;
      }
    }
    if (c == null)
      throw new UnsupportedOperationException("Value " + value + " not found in CoreGeometryDimension.values()");
    return c;
  }

  private final int mValue;
  CoreGeometryDimension(int value) { this.mValue = value; }
  public int getValue() { return mValue; }
}
