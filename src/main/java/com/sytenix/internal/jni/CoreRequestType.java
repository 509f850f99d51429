/*
 * Maps the integer request kinds reported by native code to Java constants; fromValue scans every
 * constant and throws UnsupportedOperationException for any value without one, and getValue
 * returns the integer for native calls.
 */
package com.sytenix.internal.jni;

public enum CoreRequestType {

	UNKNOWN(-1),
	LOADREQUEST(0),
	TILEREQUEST(1),
	IMAGEREQUEST(2),
	JOBREQUEST(3),
	FILEREQUEST(4),
	SCENEREQUEST(5),
	SERVICEREQUEST(6),
	RASTERREQUEST(7),
	JSONREQUEST(9),
	REQUEST(10);

	private final int mValue;

	private CoreRequestType(int value) {
		mValue = value;
	}

	public static CoreRequestType fromValue(int value) {
		CoreRequestType ret = null;
		for(CoreRequestType t: CoreRequestType.values()) {
			if (value == t.mValue) {
				ret = t;
				break;
			}
		}
		if (ret == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreRequestType.values()");
		}
		return ret;
	}

	public int getValue() {
		return mValue;
	}
}
