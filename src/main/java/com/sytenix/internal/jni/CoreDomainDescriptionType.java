/*
 * Maps the native codes for domain description kinds, -1, 0 and 2, to constants and back.
 * fromValue scans the constants and throws UnsupportedOperationException for any other code, so
 * code 1 fails.
 */
package com.sytenix.internal.jni;

public enum CoreDomainDescriptionType {

	UNKNOWN(-1),
	CODEDVALUEDOMAINDESCRIPTION(0),
	RANGEDOMAINDESCRIPTION(2);

	private final int mValue;

	CoreDomainDescriptionType(int value) {
		mValue = value;
	}

	public static CoreDomainDescriptionType fromValue(int value) {
		CoreDomainDescriptionType enumValue = null;
		for (CoreDomainDescriptionType anEnum : CoreDomainDescriptionType.values()) {
			if (value == anEnum.mValue) {
				enumValue = anEnum;
				break;
			}
		}
		if (enumValue == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreDomainDescriptionType.values()");
		}
		return enumValue;
	}

	public int getValue() {
		return  mValue;
	}
}
