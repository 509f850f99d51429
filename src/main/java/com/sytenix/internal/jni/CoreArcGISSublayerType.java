/*
 * Maps the integer object-type codes of native sublayers to enum constants; fromValue scans
 * values() and throws UnsupportedOperationException for any code not listed, such as 3.
 */
package com.sytenix.internal.jni;

public enum CoreArcGISSublayerType {
  UNKNOWN(-1),

  ARCGISMAPIMAGESUBLAYER(0),

  ARCGISTILEDSUBLAYER(1),

  SUBTYPESUBLAYER(2);

  private final int mValue;

  CoreArcGISSublayerType(int value) {
    mValue = value;
  }

  public static CoreArcGISSublayerType fromValue(int value) {
    for (CoreArcGISSublayerType enumValue : CoreArcGISSublayerType.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreArcGISSublayerType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
