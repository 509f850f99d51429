/*
 * Gives each 2D marker style a fixed integer code, 0 to 5. fromValue maps a code back to its style
 * by scanning values() in order.
 */
package com.sytenix.internal.jni;

/**
 * Style of the simple marker symbol.
 */
public enum CoreSimpleMarkerSymbolStyle {
	
	CIRCLE(0),
	CROSS(1),
	DIAMOND(2),
	SQUARE(3),
	TRIANGLE(4),
	X(5),
	
	;
	
    private final int mValue;

    CoreSimpleMarkerSymbolStyle(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * The codes are distinct, so at most one constant matches. For example, fromValue(5) returns X
     * and fromValue(7) throws.
     */
    public static CoreSimpleMarkerSymbolStyle fromValue(int value) {
        for (CoreSimpleMarkerSymbolStyle type : values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleMarkerSymbolStyle.values()");
    }
}
