/*
 * Maps the two native source type codes, 0 and 1, to enum constants and back.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityNetworkSourceType
{
    JUNCTION(0),
    EDGE(1);

    private final int mValue;

    private CoreUtilityNetworkSourceType (int value) {
        mValue = value;
    }

    /**
     * fromValue(1) returns EDGE, and every code except 0 and 1 throws
     * UnsupportedOperationException, so a new native code needs a matching constant here.
     */
    public static CoreUtilityNetworkSourceType fromValue(int value) {
        CoreUtilityNetworkSourceType enumeration = null;
        for (CoreUtilityNetworkSourceType e : values()) {
            if (value == e.mValue) {
                enumeration = e;
                break;
            }
        }
        if (enumeration == null)
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityNetworkSourceType.values()");
        return enumeration;
    }

    public int getValue() {
        return mValue;
    }
}
