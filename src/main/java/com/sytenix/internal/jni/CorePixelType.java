/*
 * Maps native integer pixel type codes to constants and back.
 */
package com.sytenix.internal.jni;

public enum CorePixelType {
  UNKNOWN(-1), UINT1(0), UINT2(1), UINT4(2), UINT8(3), INT8(4), UINT16(5), INT16(6), UINT32(7), INT32(8), FLOAT32(9), FLOAT64(10);

  /**
   * Scans values() in order; -1 gives UNKNOWN, and a code with no constant, such as 11, throws
   * UnsupportedOperationException instead of returning null.
   */
  public static CorePixelType fromValue(int value) {
    CorePixelType valueAsEnum = null;
    for (CorePixelType npfty : CorePixelType.values()) {
      if (value == npfty.getValue()) {
        valueAsEnum = npfty;
        break;
      }
    }
    if (valueAsEnum == null) {
      throw new java.lang.UnsupportedOperationException("Value " + value + " not found in CorePixelType.values()");
    }
    return valueAsEnum;
  }

  public int getValue() {
    return mValue;
  }
  private final int mValue;

  private CorePixelType(int ordinal) {
    mValue = ordinal;
  }
}
