/*
 * Maps license types to native integer codes and back; fromValue checks each constant and throws
 * UnsupportedOperationException for an unmatched code such as 3.
 */
package com.sytenix.internal.jni;

public enum CoreLicenseType {
	DEVELOPER(0),
	NAMEDUSER(1),
	LICENSEKEY(2);

	private final int mValue;

	CoreLicenseType(int value) {
		mValue = value;
	}

	public static CoreLicenseType fromValue(int value) {
		CoreLicenseType result = null;

		for (CoreLicenseType item : CoreLicenseType.values()) {
			if (value == item.mValue) {
				result = item;
				break;
			}
		}

		if (result == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreLicenseType.values()");
		}

		return result;
	}

	public int getValue() {
		return mValue;
	}
}
