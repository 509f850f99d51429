package com.sytenix.internal.jni;

public enum CoreServiceCurveGeometryMode {
  /**
   * Curves are densified into multiple segments.
   */
  DENSIFYCURVES(0),
  /**
   * Curves are fetched instead of being broken down into linear segments.
   */
  FETCHCURVES(1),
  /**
   * Curves are kept as true curves on the client.
   */
  TRUECURVECLIENT(2);
  private final int mValue;
  CoreServiceCurveGeometryMode(int value) {
    this.mValue = value;
  }
  /**
   * Linear search over the constants. Values other than 0, 1 or 2 throw
   * UnsupportedOperationException, so an unknown native value never becomes null.
   */
  public static CoreServiceCurveGeometryMode fromValue(int value) {
    CoreServiceCurveGeometryMode theFoundEnum = null;
    for (CoreServiceCurveGeometryMode enumValue : CoreServiceCurveGeometryMode.values()) {
      if (value == enumValue.mValue) {
        theFoundEnum = enumValue;
        break;
      }
    }
    if (theFoundEnum == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreServiceCurveGeometryMode.values()");
    }
    return theFoundEnum;
  }
  /**
   * This integer is what fromValue matches, so each constant must keep its number.
   */
  public int getValue() {
    return mValue;
  }
}
