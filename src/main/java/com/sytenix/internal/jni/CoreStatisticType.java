/*
 * Maps each statistic kind to the fixed integer code exchanged with native code, and converts
 * codes back through a linear search of the constants that rejects any code not listed.
 */
package com.sytenix.internal.jni;

/** Defines the set of supported statistics types. */
public enum  CoreStatisticType {
  AVERAGE(0),
  COUNT(1),
  MAXIMUM(2),
  MINIMUM(3),
  STANDARDDEVIATION(4),
  SUM(5),
  VARIANCE(6);

  private final int mValue;

  CoreStatisticType(int value) {
    mValue = value;
  }

  /**
   * For example fromValue(4) returns STANDARDDEVIATION, while fromValue(7) matches nothing and
   * throws UnsupportedOperationException.
   */
  public static CoreStatisticType fromValue(int value) {
    CoreStatisticType result = null;
    for (CoreStatisticType s : CoreStatisticType.values()) {
      if (value == s.mValue) {
        result = s;
        break;
      }
    }
    if (result == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreStatisticType.values()");
    return result;
  }

  /** @return the mValue. */
  public int getValue() {
    return mValue;
  }
}
