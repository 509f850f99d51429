/*
 * Maps the int object-type codes that native code reports for location data sources to Java
 * constants, which are used when choosing a wrapper class.
 */
package com.sytenix.internal.jni;

public enum CoreLocationDataSourceType {
  /**
   * Negative, unlike the other codes, which run from 0 to 4.
   */
  UNKNOWN(-1),

  LOCATIONDATASOURCE(0),

  SIMULATEDLOCATIONDATASOURCE(1),

  INDOORSLOCATIONDATASOURCE(2),

  ROUTETRACKERLOCATIONDATASOURCE(3),

  NMEALOCATIONDATASOURCE(4);

  private final int mValue;

  CoreLocationDataSourceType(int value) {
    mValue = value;
  }

  /**
   * Scans the constants in turn; for example, 4 gives NMEALOCATIONDATASOURCE, while -2 throws.
   */
  public static CoreLocationDataSourceType fromValue(int value) {
    for (CoreLocationDataSourceType enumValue : CoreLocationDataSourceType.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreLocationDataSourceType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
