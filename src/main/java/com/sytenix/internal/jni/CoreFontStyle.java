/*
 * Pairs font styles with integer codes; fromValue matches the stored code, so fromValue(0) gives
 * ITALIC and an unknown code such as 5 throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreFontStyle {
  ITALIC(0),
  NORMAL(1),
  OBLIQUE(2);

  private final int mValue;

  CoreFontStyle(int value) {
    mValue = value;
  }

  public static CoreFontStyle fromValue(int value) {
    CoreFontStyle ret = null;
    for (CoreFontStyle e : CoreFontStyle.values()) {
      if (value == e.getValue()) {
        ret = e;
        break;
      }
    }

    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreFontStyle.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
