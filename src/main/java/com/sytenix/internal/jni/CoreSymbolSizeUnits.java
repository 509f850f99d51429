/*
 * Maps the two symbol size units to the integer codes passed to and from native code, and back
 * again.
 */
package com.sytenix.internal.jni;

public enum CoreSymbolSizeUnits {
	
	/**
	 * Symbol size is given in device-independent pixels.
	 */
	DIPS(0),
	
	/**
	 * Symbol size is given in meters.
	 */
	METERS(1);

	private CoreSymbolSizeUnits(int value) {
		mValue = value;
	}

	/**
	 * Scans values() in order, so 1 gives METERS; any value without a match, such as 2, throws
	 * UnsupportedOperationException.
	 */
	public static CoreSymbolSizeUnits fromValue(int value) {
		CoreSymbolSizeUnits resultValue = null;
		for (CoreSymbolSizeUnits item : values()) {
			if (value == item.mValue) {
				resultValue = item;
				break;
			}
		}
		if (resultValue == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolSizeUnits.values()");
		}
		return resultValue;
	}

	public int getValue() {
		return mValue;
	}

	private final int mValue;
}
