/*
 * Maps license status to native integer codes and back; fromValue checks each constant in turn and
 * throws UnsupportedOperationException for an unmatched code such as 4.
 */
package com.sytenix.internal.jni;

public enum CoreLicenseStatus {
	INVALID(0),
	EXPIRED(1),
	LOGINREQUIRED(2),
	VALID(3);

	private final int mValue;

	CoreLicenseStatus(int value) {
		mValue = value;
	}

	public static CoreLicenseStatus fromValue(int value) {
		CoreLicenseStatus result = null;

		for (CoreLicenseStatus item : CoreLicenseStatus.values()) {
			if (value == item.mValue) {
				result = item;
				break;
			}
		}

		if (result == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreLicenseStatus.values()");
		}

		return result;
	}

	public int getValue() {
		return mValue;
	}
}
