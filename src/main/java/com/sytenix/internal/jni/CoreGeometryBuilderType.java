/*
 * Maps the native integer codes for builder kinds to constants, and fromValue scans all constants
 * to turn a code back into one. For example, 3 gives POLYLINEBUILDER, while 0 matches nothing and
 * throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

/** @nodoc */
public enum CoreGeometryBuilderType {
  UNKNOWN (-1),
  POINTBUILDER (1),
  ENVELOPEBUILDER (2),
  POLYLINEBUILDER (3),
  POLYGONBUILDER (4),
  MULTIPOINTBUILDER (5);

  public static CoreGeometryBuilderType fromValue(int value) {
    CoreGeometryBuilderType c = null;
    for (CoreGeometryBuilderType entry : CoreGeometryBuilderType.values()) {
      if (value == entry.mValue)
      {
        c = entry;
        break;
      }
    }
    if (c == null)
      throw new UnsupportedOperationException("Value " + value + " not found in CoreGeometryBuilderType.values()");
    return c;
  }

  private final int mValue;
  CoreGeometryBuilderType(int value) { this.mValue = value; }
  public int getValue() { return mValue; }
}
