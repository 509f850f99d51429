/*
 * Pairs each view kind with an integer code, and converts a code back to its constant by scanning
 * all constants.
 */
package com.sytenix.internal.jni;

public enum CoreGeoViewType {

	UNKNOWN(-1),

	MAPVIEW(0),

	SCENEVIEW(1);

	private final int mValue;

	private CoreGeoViewType(int value) {
		mValue = value;
	}

	public static CoreGeoViewType fromValue(int value) {
		CoreGeoViewType toReturn = null;
		for (CoreGeoViewType e : CoreGeoViewType.values()) {
			if (value == e.mValue) {
				toReturn = e;
				break;
			}
		}
		// No constant matched, e.g. value 2, so the lookup throws instead of returning null; -1
		// still maps to UNKNOWN.
		if (toReturn == null) {
			throw new UnsupportedOperationException("Value " + value
					+ " not found in CoreGeoViewType.values()");
		}
		return toReturn;
	}

	public int getValue() {
		return mValue;
	}
}
