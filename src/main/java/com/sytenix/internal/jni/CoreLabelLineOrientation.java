package com.sytenix.internal.jni;

/**
 * The integer on each constant is what native code sends and receives. fromValue matches on it,
 * not on ordinal, so renumbering breaks the mapping.
 */
public enum CoreLabelLineOrientation
{
	/**
	 * <p>Orient labels based on the direction of the labeled feature.</p>
	 */
	DIRECTION(0),
	
	/**
	 * <p>Orient labels based on the direction of the screen's axes.</p>
	 */
	SCREEN(1),
	
	/**
	 * <p>Orient labels without being constrained by the labeled feature or screen directions.</p>
	 */
	UNCONSTRAINED(2);

	private final int mValue;

	CoreLabelLineOrientation(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}

	public static CoreLabelLineOrientation fromValue(int value)
	{
		CoreLabelLineOrientation foundEnum = null;

		for (CoreLabelLineOrientation eachEnum : CoreLabelLineOrientation.values())
		{
			if (value == eachEnum.getValue())
			{
				foundEnum = eachEnum;
				break;
			}
		}

		if (foundEnum == null)
			throw new UnsupportedOperationException(String.format("Value %s not found in CoreLabelLineOrientation.values()", value));

		return foundEnum;
	}
}
