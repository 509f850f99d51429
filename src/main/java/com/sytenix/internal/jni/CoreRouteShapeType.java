/*
 * Maps route shape types to the ints used at the native boundary; fromValue scans values()
 * linearly and throws when no constant matches.
 */
package com.sytenix.internal.jni;

public enum CoreRouteShapeType {
  NONE(0),

  STRAIGHTLINE(1),

  TRUESHAPEWITHMEASURES(2);

  private final int mValue;

  CoreRouteShapeType(int value) {
    mValue = value;
  }

  public static CoreRouteShapeType fromValue(int value) {
    for (CoreRouteShapeType enumValue : CoreRouteShapeType.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreRouteShapeType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
