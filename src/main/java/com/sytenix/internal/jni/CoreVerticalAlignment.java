/*
 * Translates integer vertical-alignment codes from native code into enum constants, and back
 * through getValue. fromValue scans values() in order, so 3 yields TOP, and any code outside 0 to
 * 3 throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreVerticalAlignment {
	BASELINE(0), BOTTOM(1), MIDDLE(2), TOP(3);

	private final int mValue;

	CoreVerticalAlignment(int value) {
		mValue = value;
	}

	public static CoreVerticalAlignment fromValue(int value) {
		CoreVerticalAlignment ret = null;
		for (CoreVerticalAlignment v : CoreVerticalAlignment.values()) {
			if (value == v.mValue) {
				ret = v;
				break;
			}
		}

		if (ret == null) {
			throw new UnsupportedOperationException("Value "
					+ value
					+ " not found in CoreVerticalAlignment.values()");
		} else {
			return ret;
		}
	}

	public int getValue() {
		return mValue;
	}
}
