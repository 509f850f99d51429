/*
 * Maps the three polygon detail levels to the integer codes passed to and from native code;
 * getValue gives a constant's code, and fromValue turns a code back into its constant.
 */
package com.sytenix.internal.jni;

public enum CoreServiceAreaPolygonDetail {
  /**
   * Generalized polygons with a reduced vertex count.
   */
  GENERALIZED(0),
  /**
   * Polygons with standard detail.
   */
  STANDARD(1),
  /**
   * Polygons with high detail.
   */
  HIGH(2);
  private final int mValue;
  CoreServiceAreaPolygonDetail(int value) {
    this.mValue = value;
  }
  /**
   * Scans values() in order; a code other than 0, 1 or 2, for example 5, throws
   * UnsupportedOperationException rather than returning null.
   */
  public static CoreServiceAreaPolygonDetail fromValue(int value) {
    CoreServiceAreaPolygonDetail theFoundEnum = null;
    for (CoreServiceAreaPolygonDetail enumValue : CoreServiceAreaPolygonDetail.values()) {
      if (value == enumValue.mValue) {
        theFoundEnum = enumValue;
        break;
      }
    }
    if (theFoundEnum == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreServiceAreaPolygonDetail.values()");
    }
    return theFoundEnum;
  }
  public int getValue() {
    return mValue;
  }
}
