package com.sytenix.internal.jni;

/**
 * Defines the category comparison operator.
 */
public enum CoreUtilityCategoryComparisonOperator {
	/**
	 * Indicates the 'should exist' comparison operator for category comparison.
	 */
	EXISTS(0),

	/**
	 * Indicates the 'not exist' comparison operator for category comparison.
	 */
	DOESNOTEXIST(1);

	private final int mValue;
	private CoreUtilityCategoryComparisonOperator(int value)
	{
		mValue = value;
	}

	/**
	 * Only codes 0 and 1 are accepted. Any other native code throws UnsupportedOperationException
	 * instead of returning null.
	 */
	public static CoreUtilityCategoryComparisonOperator fromValue(int value)
	{
		for (CoreUtilityCategoryComparisonOperator item : CoreUtilityCategoryComparisonOperator.values())
			if (value == item.getValue()) return item;

		throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityCategoryComparisonOperator.values()");
	}

	public int getValue()
	{
		return mValue;
	}
}
