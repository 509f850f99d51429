/*
 * Maps native feature-object type codes to Java constants and back.
 */
package com.sytenix.internal.jni;

public enum CoreFeatureObjectType {
  UNKNOWN(-1),

  ARCGISFEATURE(0),

  FEATURE(1);

  private final int mValue;

  CoreFeatureObjectType(int value) {
    mValue = value;
  }

  public static CoreFeatureObjectType fromValue(int value) {
    for (CoreFeatureObjectType enumValue : CoreFeatureObjectType.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    // Reached for any code outside -1, 0 and 1; fromValue(5) throws here, while fromValue(-1)
    // returns UNKNOWN.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreFeatureObjectType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
