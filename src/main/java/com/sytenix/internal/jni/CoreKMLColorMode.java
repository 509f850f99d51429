/*
 * Maps the KML color modes to the integer codes passed to native code.
 */
package com.sytenix.internal.jni;

public enum CoreKMLColorMode {
	NORMAL(0), RANDOM(1);
	
	private final int mValue;
	
	private CoreKMLColorMode(int value) {
		this.mValue = value;
	}
	
	/**
	 * Scans the constants one by one; a code with no match, such as 2, throws instead of returning
	 * null.
	 */
	public static CoreKMLColorMode fromValue(int value) {
		CoreKMLColorMode ret = null;
		for (CoreKMLColorMode item : CoreKMLColorMode.values()) {
			if (value == item.mValue) {
				ret = item;
				break;
			}
		}
		if (ret == null) {
			throw new UnsupportedOperationException("Value " + java.lang.Integer.toString(value) + " not found in CoreKMLColorMode.values()");
		}
		return ret;
	}
	
	public int getValue() {
		return this.mValue;
	}
}
