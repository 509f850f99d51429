/*
 * Maps the int status codes that native code uses to Java constants for the stopped, starting,
 * started, stopping and failed-to-start states.
 */
package com.sytenix.internal.jni;

public enum CoreLocationDataSourceStatus {
  STOPPED(0),

  STARTING(1),

  STARTED(2),

  STOPPING(3),

  FAILEDTOSTART(4);

  private final int mValue;

  CoreLocationDataSourceStatus(int value) {
    mValue = value;
  }

  /**
   * Scans every constant in turn; for example, 3 gives STOPPING, while 5 throws.
   */
  public static CoreLocationDataSourceStatus fromValue(int value) {
    for (CoreLocationDataSourceStatus enumValue : CoreLocationDataSourceStatus.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreLocationDataSourceStatus.values()");
  }

  public int getValue() {
    return mValue;
  }
}
