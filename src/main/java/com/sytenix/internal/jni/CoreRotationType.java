/*
 * Maps two rotation modes to integer codes; fromValue scans values() for a matching code, so
 * fromValue(1) gives GEOGRAPHIC while fromValue(2) throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

/**
 * Rotation type
 */
public enum CoreRotationType {
	/**
	 * Calculates rotation in an arithmetical way.
	 */
	ARITHMETIC(0),
	/**
	 * Calculates rotation in an geographic way.
	 */
	GEOGRAPHIC(1);

	private final int mValue;
	
	private CoreRotationType(int value) {
		mValue = value;
	}

	public static CoreRotationType fromValue(int value) {
		CoreRotationType enumVal = null;
		for (CoreRotationType enumCandidate : CoreRotationType.values()) {
			if (value == enumCandidate.getValue()) {
				enumVal = enumCandidate;
				break;
			}
		}
		if (enumVal == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreRotationType.values()");
		}
		return enumVal;
	}

	public int getValue() {
		return mValue;
	}
}
