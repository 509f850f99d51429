/*
 * Maps native integer codes to preset color ramp types, where NONE uses -1 rather than 0.
 */
package com.sytenix.internal.jni;

public enum CorePresetColorRampType {
  NONE(-1),
  ELEVATION(0),
  DEMSCREEN(1),
  DEMLIGHT(2);

  private CorePresetColorRampType(int value) {
    mValue = value;
  }

  /**
   * fromValue(-1) returns NONE and fromValue(0) returns ELEVATION; 3 throws
   * UnsupportedOperationException.
   */
  public static CorePresetColorRampType fromValue(int value) {
    CorePresetColorRampType foundValue = null;
    CorePresetColorRampType[] values = CorePresetColorRampType.values();
    for (CorePresetColorRampType currentValue : values) {
      if (value == currentValue.mValue) {
        foundValue = currentValue;
        break;
      }
    }
    if (foundValue == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CorePresetColorRampType.values()");
    }
    return foundValue;
  }

  public int getValue() {
    return mValue;
  }

  private final int mValue;
}
