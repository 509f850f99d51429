/*
 * Maps the WMS versions to native integer codes 0, 1 and 2.
 */
package com.sytenix.internal.jni;

public enum CoreWMSVersion {
  V110(0),

  V111(1),

  V130(2);

  private final int mValue;

  CoreWMSVersion(int value) {
    mValue = value;
  }

  public static CoreWMSVersion fromValue(int value) {
    for (CoreWMSVersion enumValue : CoreWMSVersion.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    // An unknown code, such as 3, throws this exception instead of returning null.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreWMSVersion.values()");
  }

  public int getValue() {
    return mValue;
  }
}
