/*
 * Maps native propagator function codes 1 to 3 to enum constants and back. Unlike the other code
 * enums here, it has no constant for 0.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityPropagatorFunctionType
{
    BITWISEAND(1),
    MAX(2),
    MIN(3);

    private final int mValue;

    private CoreUtilityPropagatorFunctionType (int value) {
        mValue = value;
    }

    /**
     * fromValue(3) returns MIN, while fromValue(0) or fromValue(4) throws
     * UnsupportedOperationException instead of returning null.
     */
    public static CoreUtilityPropagatorFunctionType fromValue(int value) {
        CoreUtilityPropagatorFunctionType enumeration = null;
        for (CoreUtilityPropagatorFunctionType e : values()) {
            if (value == e.mValue) {
                enumeration = e;
                break;
            }
        }
        if (enumeration == null)
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityPropagatorFunctionType.values()");
        return enumeration;
    }

    public int getValue() {
        return mValue;
    }
}
