/*
 * Maps each ENC color scheme constant to the integer code passed to native code; fromValue
 * searches the constants for a code and getValue returns it.
 */
package com.sytenix.internal.jni;

public enum CoreENCColorScheme {
  DAY(0),

  DUSK(1),

  NIGHT(2);

  private final int mValue;

  CoreENCColorScheme(int value) {
    mValue = value;
  }

  public static CoreENCColorScheme fromValue(int value) {
    for (CoreENCColorScheme enumValue : CoreENCColorScheme.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    // Codes with no constant, such as 3, throw instead of returning null.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreENCColorScheme.values()");
  }

  public int getValue() {
    return mValue;
  }
}
