/*
 * Maps pansharpening types to the integer codes exchanged with native code, where NONE is -1 and
 * the rest run from 0 to 4.
 */
package com.sytenix.internal.jni;

public enum CorePansharpenType {
  NONE(-1),
  IHS(0),
  BROVEY(1),
  MEAN(2),
  ESRI(3),
  GRAMSCHMIDT(4);

  private final int mValue;

  private CorePansharpenType(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static CorePansharpenType fromValue(int value) {
    // Scans values() linearly; an unknown code such as 5 throws UnsupportedOperationException
    // instead of returning null.
    CorePansharpenType foundElement = null;
    for (CorePansharpenType element : CorePansharpenType.values()) {
      if (value == element.mValue) {
        foundElement = element;
        break;
      }
    }
    if (foundElement == null) {
      throw new UnsupportedOperationException("Value " + value +
      " not found in CorePansharpenType.values()");
    }
    return foundElement;
  }
}
