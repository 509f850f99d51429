/*
 * Maps the integer codes 1 and 2 to UNIDIRECTIONAL and BIDIRECTIONAL for terminal configurations.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityTerminalDirectionality {
  UNIDIRECTIONAL(1),
  BIDIRECTIONAL(2);

  private final int mValue;
  private CoreUtilityTerminalDirectionality(int value) {
    mValue = value;
  }
  /**
   * fromValue(2) returns BIDIRECTIONAL. There is no constant for 0, so fromValue(0) or any code
   * other than 1 or 2 throws UnsupportedOperationException.
   */
  public static CoreUtilityTerminalDirectionality fromValue(int value) {
    CoreUtilityTerminalDirectionality match = null;
    for (CoreUtilityTerminalDirectionality item : CoreUtilityTerminalDirectionality.values()) {
      if (value == item.getValue()) {
        match = item;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException(String.format("Value %s not found in CoreUtilityTerminalDirectionality.values()",  value));
    }
    return match;
  }

  public int getValue() {
    return mValue;
  }
}
