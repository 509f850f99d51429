/*
 * Maps nine fix-type constants to int codes 0 through 8 so they can pass to and from native code.
 * fromValue scans values() in order and throws UnsupportedOperationException for any unlisted
 * code, for example 9.
 */
package com.sytenix.internal.jni;

public enum CoreNMEAFixType {
	INVALID(0),
	STANDARD(1),
	DGPS(2),
	PPS(3),
	RTK(4),
	FRTK(5),
	ESTIMATED(6),
	MANUAL(7),
	SIMULATION(8),
	;
	
	private final int mValue;
	
	CoreNMEAFixType(int value) {
		mValue = value;
	}
	
	public static CoreNMEAFixType fromValue(int value) {
		CoreNMEAFixType result = null;
		for (CoreNMEAFixType e: CoreNMEAFixType.values()) {
			if (value == e.mValue) {
				result = e;
				break;
			}
		}
		if (result == null) 
			throw new UnsupportedOperationException("Value " + value + " not found in CoreNMEAFixType.values()");

		return result;
	}

	public int getValue() {
		return mValue;
	}
}
