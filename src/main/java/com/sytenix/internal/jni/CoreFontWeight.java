/*
 * Pairs each font weight with an integer code; fromValue scans for a matching code, so
 * fromValue(1) gives NORMAL and any code besides 0 and 1 throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreFontWeight {
  BOLD(0),
  NORMAL(1);

  private final int mValue;

  CoreFontWeight(int value) {
    mValue = value;
  }

  public static CoreFontWeight fromValue(int value) {
    CoreFontWeight ret = null;
    for (CoreFontWeight e : CoreFontWeight.values()) {
      if (value == e.getValue()) {
        ret = e;
        break;
      }
    }

    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreFontWeight.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
