/*
 * Maps native viewpoint type codes to enum constants. fromValue scans values() linearly, so -1
 * gives UNKNOWN, 1 gives BOUNDINGGEOMETRY, and any other code such as 2 throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreViewpointType {
	UNKNOWN(-1), CENTERANDSCALE(0), BOUNDINGGEOMETRY(1);

	private final int mValue;

	CoreViewpointType(int value) {
		mValue = value;
	}

	public static CoreViewpointType fromValue(int value) {
		CoreViewpointType ret = null;
		for (CoreViewpointType v : CoreViewpointType.values()) {
			if (value == v.mValue) {
				ret = v;
				break;
			}
		}

		if (ret == null) {
			throw new UnsupportedOperationException("Value "
					+ value
					+ " not found in CoreViewpointType.values()");
		} else {
			return ret;
		}
	}

	public int getValue() {
		return mValue;
	}
}
