/*
 * Maps the integer type codes of native stretch-parameter objects to constants and back. fromValue
 * scans values() in order and throws UnsupportedOperationException for an unmatched code: -1 gives
 * UNKNOWN, while 4 or -2 throw.
 */
package com.sytenix.internal.jni;

public enum CoreStretchParametersType {
    UNKNOWN(-1),

    MINMAXSTRETCHPARAMETERS(0),

    STANDARDDEVIATIONSTRETCHPARAMETERS(1),

    HISTOGRAMEQUALIZATIONSTRETCHPARAMETERS(2),

    PERCENTCLIPSTRETCHPARAMETERS(3);

    private final int mValue;

    private CoreStretchParametersType(int value) {
        mValue = value;
    }

    public static CoreStretchParametersType fromValue(int value) {
        for (CoreStretchParametersType item : CoreStretchParametersType.values()) {
            if (value == item.mValue) return item;
        }

        throw new UnsupportedOperationException("Value " + value + " not found in CoreStretchParametersType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
