/*
 * Maps native source usage codes 0 through 11 to enum constants and back, using the same lookup as
 * the other code enums.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityNetworkSourceUsageType
{
    DEVICE(0),
    JUNCTION(1),
    LINE(2),
    ASSEMBLY(3),
    SUBNETLINE(4),
    STRUCTUREJUNCTION(5),
    STRUCTURELINE(6),
    STRUCTUREBOUNDARY(7),
    JUNCTIONOBJECT(8),
    EDGEOBJECT(9),
    STRUCTUREJUNCTIONOBJECT(10),
    STRUCTUREEDGEOBJECT(11);

    private final int mValue;

    private CoreUtilityNetworkSourceUsageType (int value) {
        mValue = value;
    }

    /**
     * Scans values() in declaration order. For example, fromValue(8) returns JUNCTIONOBJECT, while
     * fromValue(12) or any negative code throws UnsupportedOperationException.
     */
    public static CoreUtilityNetworkSourceUsageType fromValue(int value) {
        CoreUtilityNetworkSourceUsageType enumeration = null;
        for (CoreUtilityNetworkSourceUsageType e : values()) {
            if (value == e.mValue) {
                enumeration = e;
                break;
            }
        }
        if (enumeration == null)
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityNetworkSourceUsageType.values()");
        return enumeration;
    }

    public int getValue() {
        return mValue;
    }
}
