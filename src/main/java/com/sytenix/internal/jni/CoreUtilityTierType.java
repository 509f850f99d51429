/*
 * Pairs each tier type with its integer code, 1 for HIERARCHICAL and 2 for PARTITIONED, so native
 * code can exchange plain ints.
 */
package com.sytenix.internal.jni;

/**
 * The utility tier type.
 */
public enum CoreUtilityTierType {
    HIERARCHICAL(1),

    PARTITIONED(2);

    private final int mValue;

    CoreUtilityTierType(int value) {
        mValue = value;
    }

    /**
     * Linear search over values(); an unmatched code such as 3 throws
     * UnsupportedOperationException instead of returning null.
     */
    public static CoreUtilityTierType fromValue(int value) {
        CoreUtilityTierType found = null;
        for (CoreUtilityTierType enumValue : CoreUtilityTierType.values()) {
            if (value == enumValue.mValue) {
                found = enumValue;
                break;
            }
        }
        if (found == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTierType.values()");
        }
        return found;
    }

    public int getValue() {
        return mValue;
    }
}
