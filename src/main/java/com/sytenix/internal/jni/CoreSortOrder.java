/*
 * Maps the two sort directions to the integer codes 0 and 1, with fromValue doing the reverse
 * lookup.
 */
package com.sytenix.internal.jni;

/**
 * Sort order specifies the direction used for sorting.
 */
public enum CoreSortOrder {
	
	ASCENDING(0),
	DESCENDING(1),
	
	;
	
    private final int mValue;

    CoreSortOrder(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * For example, fromValue(1) returns DESCENDING, while fromValue(2) throws
     * UnsupportedOperationException instead of returning null.
     */
    public static CoreSortOrder fromValue(int value) {
        for (CoreSortOrder type : values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSortOrder.values()");
    }
}
