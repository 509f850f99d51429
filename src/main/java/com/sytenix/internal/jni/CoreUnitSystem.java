/*
 * Maps the integer codes used by native code to the imperial and metric unit systems, in both
 * directions through getValue and fromValue.
 */
package com.sytenix.internal.jni;

public enum CoreUnitSystem {
    IMPERIAL(0),
    METRIC(1);

    private final int mValue;

    CoreUnitSystem(int value) {
        mValue = value;
    }

    /**
     * Scans the constants in order; for example, 1 returns METRIC, while 2 matches nothing and
     * throws UnsupportedOperationException instead of returning null.
     */
    public static CoreUnitSystem fromValue(int value) {
        CoreUnitSystem result = null;
        for (CoreUnitSystem candidate : CoreUnitSystem.values()) {
            if (value == candidate.getValue()) {
                result = candidate;
                break;
            }
        }
        if (result == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUnitSystem.values()");
        } else {
      return result;
    }
  }

  public int getValue() { return mValue; }
}
