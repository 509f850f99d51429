/*
 * Maps each layer style to a fixed integer code and back. fromValue scans every constant and
 * throws UnsupportedOperationException when none has the given code.
 */
package com.sytenix.internal.jni;

public enum CoreBingMapsLayerStyle {
  UNKNOWN(-1),

  AERIAL(0),

  HYBRID(1),

  ROAD(2);

  private final int mValue;

  CoreBingMapsLayerStyle(int value) {
    mValue = value;
  }

  public static CoreBingMapsLayerStyle fromValue(int value) {
    for (CoreBingMapsLayerStyle enumValue : CoreBingMapsLayerStyle.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreBingMapsLayerStyle.values()");
  }

  public int getValue() {
    return mValue;
  }
}
