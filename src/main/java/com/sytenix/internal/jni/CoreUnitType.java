/*
 * Names the native unit type codes, including -1 for UNKNOWN, and converts between codes and
 * constants.
 */
package com.sytenix.internal.jni;

public enum CoreUnitType {
    UNKNOWN(-1),
    LINEARUNIT(0),
    ANGULARUNIT(1),
    AREAUNIT(2);

    private final int mValue;

    CoreUnitType(int value) {
        mValue = value;
    }

    /**
     * Scans for a matching code: 0 gives LINEARUNIT, -1 gives UNKNOWN, and an unlisted code such
     * as 3 throws UnsupportedOperationException. CoreUnit.createFromHandle calls this before
     * choosing a subclass.
     */
    public static CoreUnitType fromValue(int value) {
        CoreUnitType result = null;
        for (CoreUnitType candidate : CoreUnitType.values()) {
            if (value == candidate.getValue()) {
                result = candidate;
                break;
            }
        }
        if (result == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUnitType.values()");
        } else {
      return result;
    }
  }

  public int getValue() { return mValue; }
}
