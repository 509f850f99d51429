/*
 * Mirrors a native integer code for how ENC areas are drawn, plain or symbolized, and maps it in
 * both directions.
 */
package com.sytenix.internal.jni;

public enum CoreENCAreaSymbolizationType {
  PLAIN(0),

  SYMBOLIZED(1);

  private final int mValue;

  CoreENCAreaSymbolizationType(int value) {
    mValue = value;
  }

  /**
   * Linear scan over the constants: fromValue(1) returns SYMBOLIZED, and any code other than 0 or
   * 1 throws.
   */
  public static CoreENCAreaSymbolizationType fromValue(int value) {
    for (CoreENCAreaSymbolizationType enumValue : CoreENCAreaSymbolizationType.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreENCAreaSymbolizationType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
