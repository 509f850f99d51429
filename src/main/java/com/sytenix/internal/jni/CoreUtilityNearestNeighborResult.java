package com.sytenix.internal.jni;

/**
 * Indicates whether the number of neighbors searched found the requested count
 * or whether fewer were found.
 *
 */
public enum CoreUtilityNearestNeighborResult {
	/**
	 * Placeholder when no nearest neighbor result applies.
	 *
	 */
	NOTAPPLICABLE(0),
	/**
	 * All requested neighbors were found.
	 *
	 */
	ALLREQUESTEDNEIGHBORSFOUND(1),
	/**
	 * Fewer neighbors were found than requested.
	 *
	 */
	FEWERNEIGHBORSFOUND(2);

	/**
	 * Integer code exchanged with native code; fromValue maps it back to a constant.
	 */
	private final int mValue;

	private CoreUtilityNearestNeighborResult(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	public static CoreUtilityNearestNeighborResult fromValue(int value) {
		for (CoreUtilityNearestNeighborResult v : values()) {
			if (value == v.mValue) {
				return v;
			}
		}
		// Any code other than 0, 1 or 2 is rejected here instead of being mapped to a default.
		throw new UnsupportedOperationException("Value " + value +
			" not found in CoreUtilityNearestNeighborResult.values()");
	}
}
