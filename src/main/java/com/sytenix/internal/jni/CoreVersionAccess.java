/*
 * Maps the integer access codes exchanged with native code to enum constants and back. fromValue
 * scans values() linearly, so 2 gives PRIVATE, and an unlisted code such as 3 throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreVersionAccess {
	PUBLIC(0), PROTECTED(1), PRIVATE(2);

	private final int mValue;

	CoreVersionAccess(int value) {
		mValue = value;
	}

	public static CoreVersionAccess fromValue(int value) {
		CoreVersionAccess ret = null;
		for (CoreVersionAccess v : CoreVersionAccess.values()) {
			if (value == v.mValue) {
				ret = v;
				break;
			}
		}

		if (ret == null) {
			throw new UnsupportedOperationException("Value "
					+ value
					+ " not found in CoreVersionAccess.values()");
		} else {
			return ret;
		}
	}

	public int getValue() {
		return mValue;
	}
}
