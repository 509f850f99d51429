/*
 * Maps license levels to the integer codes used by native code and back; fromValue scans values()
 * and throws UnsupportedOperationException for a code with no constant, for example 5.
 */
package com.sytenix.internal.jni;

public enum CoreLicenseLevel {
	DEVELOPER(0),
	LITE(1),
	BASIC(2),
	STANDARD(3),
	ADVANCED(4);

	private final int mValue;

	CoreLicenseLevel(int value) {
		mValue = value;
	}

	public static CoreLicenseLevel fromValue(int value) {
		CoreLicenseLevel result = null;

		for (CoreLicenseLevel item : CoreLicenseLevel.values()) {
			if (value == item.mValue) {
				result = item;
				break;
			}
		}

		if (result == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreLicenseLevel.values()");
		}

		return result;
	}

	public int getValue() {
		return mValue;
	}
}
