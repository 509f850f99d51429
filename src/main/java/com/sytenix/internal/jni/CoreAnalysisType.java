/*
 * Maps native analysis type codes to constants; UNKNOWN is -1 and no constant uses 0, so
 * fromValue(0) throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreAnalysisType {

  UNKNOWN(-1),

  LOCATIONVIEWSHED(1),

  LOCATIONLINEOFSIGHT(2),

  GEOELEMENTVIEWSHED(3),

  GEOELEMENTLINEOFSIGHT(4),

  LOCATIONDISTANCEMEASUREMENT(5);

  private final int mValue;

  CoreAnalysisType(int value) {
    mValue = value;
  }

  public static CoreAnalysisType fromValue(int value) {
    for (CoreAnalysisType enumValue : CoreAnalysisType.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreAnalysisType.values()");
  }

  public int getValue() {
    return mValue;
  }

}
