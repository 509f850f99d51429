/*
 * Links the two space effects to the codes 0 and 1. getValue reads a code and fromValue looks one
 * up.
 */
package com.sytenix.internal.jni;

/**
 * Space effects for the scene view.
 */
public enum CoreSpaceEffect {
	
	STARS(0),
	TRANSPARENT(1),
	
	;
	
    private final int mValue;

    CoreSpaceEffect(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * For example, fromValue(0) gives STARS. Any code other than 0 or 1 reaches the throw below.
     */
    public static CoreSpaceEffect fromValue(int value) {
        for (CoreSpaceEffect type : values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSpaceEffect.values()");
    }
}
