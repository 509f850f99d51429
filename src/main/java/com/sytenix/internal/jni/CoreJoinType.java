package com.sytenix.internal.jni;

/**
 * The join type.
 */
public enum CoreJoinType {
	/**
	 * Unknown join type.
	 */
	UNKNOWN(-1),
	/**
	 * Inner joins match those records from two input tables in which the values
	 * in the two input fields are the same.
	 */
	INNERJOIN(0),
	/**
	 * Left outer joins always retain all records from the left input table
	 * even if no matching records are found in the right input table.
	 */
	LEFTOUTERJOIN(1);


	private final int mValue;

	/**
	 * -1 maps to UNKNOWN. Anything other than -1, 0 or 1 throws UnsupportedOperationException
	 * instead of falling back to UNKNOWN.
	 */
	public static CoreJoinType fromValue(int value) {
		for (CoreJoinType e : values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreJoinType.values()");
	}

	CoreJoinType(int value) {
		this.mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
