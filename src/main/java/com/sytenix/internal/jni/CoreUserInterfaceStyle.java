/*
 * Converts between native integer codes and the unspecified, light and dark style constants.
 */
package com.sytenix.internal.jni;

public enum CoreUserInterfaceStyle {
    UNSPECIFIED(0),
    LIGHT(1),
    DARK(2);

    private final int mValue;

    CoreUserInterfaceStyle(int value) {
        mValue = value;
    }

    /**
     * Returns the constant whose code matches, so 2 gives DARK. Any code outside 0 to 2 throws
     * UnsupportedOperationException rather than falling back to UNSPECIFIED.
     */
    public static CoreUserInterfaceStyle fromValue(int value) {
        CoreUserInterfaceStyle result = null;
        for (CoreUserInterfaceStyle candidate : CoreUserInterfaceStyle.values()) {
            if (value == candidate.getValue()) {
                result = candidate;
                break;
            }
        }
        if (result == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUserInterfaceStyle.values()");
        } else {
      return result;
    }
  }

  public int getValue() { return mValue; }
}
