/*
 * Lists GARS conversion modes with integer codes; fromValue(1) yields CENTER, and a code other
 * than 0 or 1 throws UnsupportedOperationException rather than returning null.
 */
package com.sytenix.internal.jni;

public enum CoreGARSConversionMode {
  LOWERLEFT(0),
  CENTER(1);

  private final int mValue;

  CoreGARSConversionMode(int value) {
    mValue = value;
  }

  public static CoreGARSConversionMode fromValue(int value) {
    CoreGARSConversionMode ret = null;
    for (CoreGARSConversionMode e : CoreGARSConversionMode.values()) {
      if (value == e.getValue()) {
        ret = e;
        break;
      }
    }

    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreGARSConversionMode.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
