/*
 * Pairs each request mode with the integer exchanged with native code; fromValue finds a constant
 * by scanning values() for that integer.
 */
package com.sytenix.internal.jni;

public enum CoreFeatureRequestMode {
  UNDEFINED(-1),

  ONINTERACTIONCACHE(0),

  ONINTERACTIONNOCACHE(1),

  MANUALCACHE(2);

  private final int mValue;

  CoreFeatureRequestMode(int value) {
    mValue = value;
  }

  public static CoreFeatureRequestMode fromValue(int value) {
    for (CoreFeatureRequestMode enumValue : CoreFeatureRequestMode.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    // Unknown integers, such as 3, throw instead of mapping to UNDEFINED.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreFeatureRequestMode.values()");
  }

  public int getValue() {
    return mValue;
  }
}
