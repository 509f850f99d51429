/*
 * Maps native fence parameter type codes to constants and back. createFromHandle uses fromValue to
 * choose a wrapper class: 0 is graphic, 1 is feature, 2 is graphics overlay, and any other code
 * throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreFenceParametersType {
    GRAPHICFENCEPARAMETERS(0),
    FEATUREFENCEPARAMETERS(1),
    GRAPHICSOVERLAYFENCEPARAMETERS(2);

    private final int mValue;

    private CoreFenceParametersType(int value) {
        mValue = value;
    }

    public static CoreFenceParametersType fromValue(int value) {
        for (CoreFenceParametersType currentValue : CoreFenceParametersType.values()) {
            if (value == currentValue.mValue) {
                return currentValue;
            }
        }

        throw new UnsupportedOperationException("Value " + value + " not found in CoreFenceParametersType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
