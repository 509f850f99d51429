/*
 * Maps lighting modes to native integer codes and back; fromValue checks each constant and throws
 * UnsupportedOperationException for an unmatched code such as 3.
 */
package com.sytenix.internal.jni;

public enum CoreLightingMode {
	NOLIGHT(0),
	LIGHT(1),
	LIGHTANDSHADOWS(2);

	private final int mValue;

	CoreLightingMode(int value) {
		mValue = value;
	}

	public static CoreLightingMode fromValue(int value) {
		CoreLightingMode result = null;

		for (CoreLightingMode item : CoreLightingMode.values()) {
			if (value == item.mValue) {
				result = item;
				break;
			}
		}

		if (result == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreLightingMode.values()");
		}

		return result;
	}

	public int getValue() {
		return mValue;
	}
}
