/*
 * Lists linear units with the numeric codes passed to and from native code. The codes are sparse
 * rather than ordinal, so fromValue scans all constants and throws UnsupportedOperationException
 * for any other code, for example 9000.
 */
package com.sytenix.internal.jni;

public enum CoreLinearUnitId {
	OTHER(0),
	MILLIMETERS(1025),
	CENTIMETERS(1033),
	METERS(9001),
	FEET(9002),
	NAUTICALMILES(9030),
	KILOMETERS(9036),
	MILES(9093),
	YARDS(9096),
	INCHES(109008);

	private final int mValue;

	CoreLinearUnitId(int value) {
		mValue = value;
	}

	public static CoreLinearUnitId fromValue(int value) {
		CoreLinearUnitId result = null;

		for (CoreLinearUnitId item : CoreLinearUnitId.values()) {
			if (value == item.mValue) {
				result = item;
				break;
			}
		}

		if (result == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreLinearUnitId.values()");
		}

		return result;
	}

	public int getValue() {
		return mValue;
	}
}
