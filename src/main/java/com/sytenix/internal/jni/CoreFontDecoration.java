/*
 * Pairs each font decoration with a fixed integer code and converts codes back to constants.
 */
package com.sytenix.internal.jni;

public enum CoreFontDecoration {
  LINETHROUGH(0),
  NONE(1),
  UNDERLINE(2);

  private final int mValue;

  CoreFontDecoration(int value) {
    mValue = value;
  }

  /**
   * Linear scan on the stored code, not the ordinal: fromValue(2) gives UNDERLINE, while
   * fromValue(3) throws UnsupportedOperationException.
   */
  public static CoreFontDecoration fromValue(int value) {
    CoreFontDecoration ret = null;
    for (CoreFontDecoration e : CoreFontDecoration.values()) {
      if (value == e.getValue()) {
        ret = e;
        break;
      }
    }

    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreFontDecoration.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
