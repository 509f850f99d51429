/*
 * Maps the two tier topology constants to the integer codes exchanged with native code and back;
 * fromValue scans values() linearly and rejects any code other than 1 or 2.
 */
package com.sytenix.internal.jni;

/**
 * Represents the topology type of a utility tier.
 */
public enum CoreUtilityTierTopologyType {
    RADIAL(1),

    MESH(2);

    private final int mValue;

    CoreUtilityTierTopologyType(int value) {
        mValue = value;
    }

    /**
     * Example: fromValue(2) returns MESH, while fromValue(0) throws UnsupportedOperationException.
     */
    public static CoreUtilityTierTopologyType fromValue(int value) {
        CoreUtilityTierTopologyType found = null;
        for (CoreUtilityTierTopologyType enumValue : CoreUtilityTierTopologyType.values()) {
            if (value == enumValue.mValue) {
                found = enumValue;
                break;
            }
        }
        if (found == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTierTopologyType.values()");
        }
        return found;
    }

    public int getValue() {
        return mValue;
    }
}
