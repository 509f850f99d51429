package com.sytenix.internal.jni;

/**
 * Each constant's int must equal the value used by native code. fromValue throws for any other
 * int.
 */
public enum CoreLocationStatus
{
	NOTLOCATED(0),
	ONCLOSEST(1),
	ONCLOSESTNOTRESTRICTED(2),
	NOTREACHED(3);
	// store the native value
	private final int mValue;

	// constructor that takes a valid value and converts to a named value
	CoreLocationStatus(int value) {
		mValue = value;
	}

	// getter for retrieving the valid value
	public int getValue() {
		return mValue;
	}

	// method for converting from an internal value to named value - throws an exception if the value is not found
	public static CoreLocationStatus fromValue(int value) {
		CoreLocationStatus foundValue = null;
		for (CoreLocationStatus findValue : CoreLocationStatus.values()) {
			if (value == findValue.mValue) {
				foundValue = findValue;
				break;
			}
		}
		if (foundValue == null) {
			// An unknown native value is an error, never null.
			throw new java.lang.UnsupportedOperationException("Value " + value + " not found in CoreLocationStatus.values()");
		}
		return foundValue;
	}
}
