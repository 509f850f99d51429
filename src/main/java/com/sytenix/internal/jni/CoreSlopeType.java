/*
 * Ties each slope type to an integer code. getValue and fromValue convert between a constant and
 * its code.
 */
package com.sytenix.internal.jni;

/**
 * Enum of the slope-type attribute.
 */
public enum CoreSlopeType {
	
	/**
	 * NONE uses -1 rather than 0. So fromValue(-1) returns NONE, fromValue(0) returns DEGREE, and
	 * any code above 2 throws.
	 */
	NONE(-1),
	DEGREE(0),
	PERCENTRISE(1),
	SCALED(2),
	
	;
	
    private final int mValue;

    CoreSlopeType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static CoreSlopeType fromValue(int value) {
        for (CoreSlopeType type : values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSlopeType.values()");
    }
}
