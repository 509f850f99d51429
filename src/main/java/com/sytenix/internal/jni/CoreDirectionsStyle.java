/*
 * Maps the integer codes passed across the native boundary to three direction styles and back.
 * fromValue scans the constants linearly and throws UnsupportedOperationException for any code
 * other than 0, 1 or 2.
 */
package com.sytenix.internal.jni;

public enum CoreDirectionsStyle {

	DESKTOP(0),
	NAVIGATION(1),
	CAMPUS(2);

	private final int mValue;

	CoreDirectionsStyle(int value) {
		mValue = value;
	}

	public static CoreDirectionsStyle fromValue(int value) {
		CoreDirectionsStyle enumValue = null;
		for (CoreDirectionsStyle anEnum : CoreDirectionsStyle.values()) {
			if (value == anEnum.mValue) {
				enumValue = anEnum;
				break;
			}
		}
		if (enumValue == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreDirectionsStyle.values()");
		}
		return enumValue;
	}

	public int getValue() {
		return  mValue;
	}
}
