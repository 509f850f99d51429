package com.sytenix.internal.jni;

/**
 * Defines the attribute comparison operator.
 */
public enum CoreUtilityAttributeComparisonOperator {
	/**
	 * Indicates the 'equal to' comparison operator for attribute comparison.
	 */
	EQUAL(0),

	/**
	 * Indicates the 'not equal to' comparison operator for attribute comparison.
	 */
	NOTEQUAL(1),

	/**
	 * Indicates the 'greater than' comparison operator for attribute comparison.
	 */
	GREATERTHAN(2),

	/**
	 * Indicates the 'greater than or equal to' comparison operator for attribute
	 * comparison.
	 */
	GREATERTHANEQUAL(3),

	/**
	 * Indicates the 'less than' comparison operator for attribute comparison.
	 */
	LESSTHAN(4),

	/**
	 * Indicates the 'less than or equal to' comparison operator for attribute
	 * comparison.
	 */
	LESSTHANEQUAL(5),

	/**
	 * Indicates the 'includes the values' comparison operator for attribute
	 * comparison.
	 */
	INCLUDESTHEVALUES(6),

	/**
	 * Indicates the 'does not include the values' comparison operator for attribute
	 * comparison.
	 */
	DOESNOTINCLUDETHEVALUES(7),

	/**
	 * Indicates the 'includes any' comparison operator for attribute comparison.
	 */
	INCLUDESANY(8),

	/**
	 * Indicates the 'does not include any' comparison operator for attribute
	 * comparison.
	 */
	DOESNOTINCLUDEANY(9);

	/**
	 * fromValue and getValue exchange these codes, not ordinal(). Here the codes happen to equal
	 * the ordinals, 0 to 9, but lookups still go by value.
	 */
	private final int mValue;
	private CoreUtilityAttributeComparisonOperator(int value)
	{
		mValue = value;
	}

	/**
	 * Scans all ten constants for the code. Anything outside 0 to 9 throws
	 * UnsupportedOperationException instead of returning null.
	 */
	public static CoreUtilityAttributeComparisonOperator fromValue(int value)
	{
		for (CoreUtilityAttributeComparisonOperator item : CoreUtilityAttributeComparisonOperator.values())
			if (value == item.getValue()) return item;

		throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityAttributeComparisonOperator.values()");
	}

	public int getValue()
	{
		return mValue;
	}
}
