package com.sytenix.internal.jni;

/**
 * Defines the minimum starting locations necessary to init the trace.
 */
public enum CoreUtilityMinimumStartingLocations {
	/**
	 * In this mode, only one element is necessary to begin processing.
	 */
	ONE(1),

	/**
	 * In this mode, many elements are necessary to begin processing.
	 */
	MANY(2);

	private final int mValue;
	private CoreUtilityMinimumStartingLocations(int value)
	{
		mValue = value;
	}

	/**
	 * Codes are 1 and 2, not starting at 0. A native code of 0 or any other value throws
	 * UnsupportedOperationException.
	 */
	public static CoreUtilityMinimumStartingLocations fromValue(int value)
	{
		for (CoreUtilityMinimumStartingLocations item : CoreUtilityMinimumStartingLocations.values())
			if (value == item.getValue()) return item;

		throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityMinimumStartingLocations.values()");
	}

	public int getValue()
	{
		return mValue;
	}
}
