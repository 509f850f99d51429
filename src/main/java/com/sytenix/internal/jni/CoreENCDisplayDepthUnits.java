/*
 * Maps depth units to the integer codes exchanged with native code, and fromValue turns a code
 * back into a constant.
 */
package com.sytenix.internal.jni;

public enum CoreENCDisplayDepthUnits {
    ///region ENUM VALUES
    METERS(1),
    FEET(2),
    FATHOMS(3);
    ///endregion

    ///region LIFECYCLE

    CoreENCDisplayDepthUnits(int iValue) {
        mValue = iValue;
    }

    ///endregion

    ///region GETTERS & SETTERS

    public int getValue() {
        return mValue;
    }

    private final int mValue;
    ///endregion

    ///region HELPER METHODS

    public static CoreENCDisplayDepthUnits fromValue(int value) {
        CoreENCDisplayDepthUnits result = null;

        // Linear scan over the three constants: fromValue(3) returns FATHOMS, while fromValue(0)
        // finds no match and throws UnsupportedOperationException.
        for (CoreENCDisplayDepthUnits x : values()) {
            if (value == x.mValue) {
                result = x;
                break;
            }
        }

        if (result == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreENCDisplayDepthUnits.values()");
        }

        return result;
    }

    ///endregion

}
