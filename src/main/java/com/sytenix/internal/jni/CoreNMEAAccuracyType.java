/*
 * Maps three accuracy-type constants to fixed int codes 0 to 2 for the native boundary. fromValue
 * turns a code back into its constant and throws UnsupportedOperationException for any other code.
 */
package com.sytenix.internal.jni;

public enum CoreNMEAAccuracyType {
	GST(0),
	GSA(1),
	GGA(2),
	;
	
	private final int mValue;
	
	CoreNMEAAccuracyType(int value) {
		mValue = value;
	}
	
	public static CoreNMEAAccuracyType fromValue(int value) {
		CoreNMEAAccuracyType result = null;
		for (CoreNMEAAccuracyType e: CoreNMEAAccuracyType.values()) {
			if (value == e.mValue) {
				result = e;
				break;
			}
		}
		if (result == null) 
			throw new UnsupportedOperationException("Value " + value + " not found in CoreNMEAAccuracyType.values()");

		return result;
	}

	public int getValue() {
		return mValue;
	}
}
