/*
 * Mirrors native sensor type codes as constants 0 to 6. fromValue scans values() and returns the
 * constant whose code matches, so fromValue(5) gives WIFI, while an unknown code such as 7 throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreSensorType {
  GPS(0),

  IBEACON(1),

  MAGNETOMETER(2),

  ACCELEROMETER(3),

  GYROSCOPE(4),

  WIFI(5),

  APPLEIPS(6);

  private final int mValue;

  CoreSensorType(int value) {
    mValue = value;
  }

  public static CoreSensorType fromValue(int value) {
    for (CoreSensorType enumValue : CoreSensorType.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreSensorType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
