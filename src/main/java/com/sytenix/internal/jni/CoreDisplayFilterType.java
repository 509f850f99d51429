/*
 * Codes for the display-filter kinds that the native object-type query returns;
 * CoreDisplayFilter.createFromHandle switches on them. fromValue throws for any code outside -1, 0
 * and 1.
 */
package com.sytenix.internal.jni;

public enum CoreDisplayFilterType {

	UNKNOWN(-1),
	DISPLAYFILTER(0),
	SCALERANGEDISPLAYFILTER(1);

	private final int mValue;

	CoreDisplayFilterType(int value) {
		mValue = value;
	}

	public static CoreDisplayFilterType fromValue(int value) {
		CoreDisplayFilterType enumValue = null;
		for (CoreDisplayFilterType anEnum : CoreDisplayFilterType.values()) {
			if (value == anEnum.mValue) {
				enumValue = anEnum;
				break;
			}
		}
		if (enumValue == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreDisplayFilterType.values()");
		}
		return enumValue;
	}

	public int getValue() {
		return  mValue;
	}
}
