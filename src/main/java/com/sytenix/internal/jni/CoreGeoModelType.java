/*
 * Pairs each geo model kind with the integer code exchanged with native code.
 */
package com.sytenix.internal.jni;

public enum CoreGeoModelType {
  MAP(0),

  SCENE(1);

  private final int mValue;

  CoreGeoModelType(int value) {
    mValue = value;
  }

  /**
   * Linear scan over values(); an unknown code such as 2 throws UnsupportedOperationException
   * rather than returning null.
   */
  public static CoreGeoModelType fromValue(int value) {
    for (CoreGeoModelType enumValue : CoreGeoModelType.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreGeoModelType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
