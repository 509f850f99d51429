/*
 * Maps native add-rasters type codes to constants for CoreAddRastersParameters.createFromHandle.
 */
package com.sytenix.internal.jni;

public enum CoreAddRastersParametersType {

  ADDRASTERSPARAMETERS(0),

  FRAMECAMERAADDRASTERSPARAMETERS(1);

  private final int mValue;

  CoreAddRastersParametersType(int value) {
    mValue = value;
  }

  /**
   * Linear scan: fromValue(1) gives FRAMECAMERAADDRASTERSPARAMETERS, while fromValue(2) throws
   * UnsupportedOperationException instead of returning null.
   */
  public static CoreAddRastersParametersType fromValue(int value) {
    for (CoreAddRastersParametersType enumValue : CoreAddRastersParametersType.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreAddRastersParametersType.values()");
  }

  public int getValue() {
    return mValue;
  }

}
