/*
 * Maps native integer codes to the three query field-loading levels and back.
 */
package com.sytenix.internal.jni;

public enum CoreQueryFeatureFields {
  IDSONLY(0),
  MINIMUM(1),
  LOADALL(2);

  private CoreQueryFeatureFields(int value) {
    mValue = value;
  }

  /**
   * fromValue(2) returns LOADALL; a code outside 0 to 2 throws UnsupportedOperationException
   * instead of returning null.
   */
  public static CoreQueryFeatureFields fromValue(int value) {
    CoreQueryFeatureFields foundValue = null;
    CoreQueryFeatureFields[] values = CoreQueryFeatureFields.values();
    for (CoreQueryFeatureFields currentValue : values) {
      if (value == currentValue.mValue) {
        foundValue = currentValue;
        break;
      }
    }
    if (foundValue == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreQueryFeatureFields.values()");
    }
    return foundValue;
  }

  public int getValue() {
    return mValue;
  }

  private final int mValue;
}
