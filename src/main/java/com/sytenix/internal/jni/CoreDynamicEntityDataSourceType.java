/*
 * Maps native integer codes for kinds of data source to Java constants, and only code 0,
 * ARCGISSTREAMSERVICE, is defined.
 */
package com.sytenix.internal.jni;

public enum CoreDynamicEntityDataSourceType
{
	ARCGISSTREAMSERVICE(0);

	private final int mValue;

	private CoreDynamicEntityDataSourceType(int value)
	{
		mValue = value;
	}

	public int getValue()
	{
		return mValue;
	}

	/**
	 * Scans values() for a matching code. For example, 0 returns ARCGISSTREAMSERVICE, while any
	 * other value, such as 1, throws UnsupportedOperationException instead of returning null.
	 */
	public static CoreDynamicEntityDataSourceType fromValue(int value)
	{
		CoreDynamicEntityDataSourceType result = null;
		for (CoreDynamicEntityDataSourceType type : CoreDynamicEntityDataSourceType.values())
		{
			if (value == type.getValue())
			{
				result = type;
				break;
			}
		}
		if (result == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreDynamicEntityDataSourceType.values()");
		}
		return result;
	}
}
