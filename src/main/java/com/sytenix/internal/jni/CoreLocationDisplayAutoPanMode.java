package com.sytenix.internal.jni;

/**
 * Each constant's int must equal the value used by native code. getValue sends it and fromValue
 * maps it back.
 */
public enum CoreLocationDisplayAutoPanMode
{
	OFF(0),
	RECENTER(1),
	NAVIGATION(2),
	COMPASSNAVIGATION(3);
	// store the native value
	private final int mValue;

	// constructor that takes a valid value and converts to a named value
	CoreLocationDisplayAutoPanMode(int value) {
		mValue = value;
	}

	// getter for retrieving the valid value
	public int getValue() {
		return mValue;
	}

	// method for converting from an internal value to named value - throws an exception if the value is not found
	public static CoreLocationDisplayAutoPanMode fromValue(int value) {
		CoreLocationDisplayAutoPanMode foundValue = null;
		for (CoreLocationDisplayAutoPanMode findValue : CoreLocationDisplayAutoPanMode.values()) {
			if (value == findValue.mValue) {
				foundValue = findValue;
				break;
			}
		}
		if (foundValue == null) {
			// An int with no matching constant is an error, never null or a default.
			throw new java.lang.UnsupportedOperationException("Value " + value + " not found in CoreLocationDisplayAutoPanMode.values()");
		}
		return foundValue;
	}
}
