/*
 * Maps native animation curve codes to constants; codes 0 to 21 follow declaration order, so each
 * value equals its ordinal.
 */
package com.sytenix.internal.jni;

public enum CoreAnimationCurve {

  LINEAR(0),

  EASEINQUAD(1),

  EASEOUTQUAD(2),

  EASEINOUTQUAD(3),

  EASEINCUBIC(4),

  EASEOUTCUBIC(5),

  EASEINOUTCUBIC(6),

  EASEINQUART(7),

  EASEOUTQUART(8),

  EASEINOUTQUART(9),

  EASEINQUINT(10),

  EASEOUTQUINT(11),

  EASEINOUTQUINT(12),

  EASEINSINE(13),

  EASEOUTSINE(14),

  EASEINOUTSINE(15),

  EASEINEXPO(16),

  EASEOUTEXPO(17),

  EASEINOUTEXPO(18),

  EASEINCIRC(19),

  EASEOUTCIRC(20),

  EASEINOUTCIRC(21);

  private final int mValue;

  CoreAnimationCurve(int value) {
    mValue = value;
  }

  /**
   * Still scans every constant; any code outside 0 to 21, such as 22, throws
   * UnsupportedOperationException.
   */
  public static CoreAnimationCurve fromValue(int value) {
    for (CoreAnimationCurve enumValue : CoreAnimationCurve.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreAnimationCurve.values()");
  }

  public int getValue() {
    return mValue;
  }

}
