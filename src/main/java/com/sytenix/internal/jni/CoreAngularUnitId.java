/*
 * Maps native angular unit codes to constants: OTHER is 0, the rest run from 9101 to 9105.
 */
package com.sytenix.internal.jni;

public enum CoreAngularUnitId {

  OTHER(0),

  RADIANS(9101),

  DEGREES(9102),

  MINUTES(9103),

  SECONDS(9104),

  GRADS(9105);

  private final int mValue;

  CoreAngularUnitId(int value) {
    mValue = value;
  }

  /**
   * Matches exact codes only, so fromValue(9106) throws instead of falling back to OTHER.
   */
  public static CoreAngularUnitId fromValue(int value) {
    for (CoreAngularUnitId enumValue : CoreAngularUnitId.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreAngularUnitId.values()");
  }

  public int getValue() {
    return mValue;
  }

}
