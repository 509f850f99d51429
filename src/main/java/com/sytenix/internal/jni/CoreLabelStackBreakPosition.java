package com.sytenix.internal.jni;

/**
 * Has the same constants and codes as CoreLabelStackSeparatorBreakPosition, but it is a separate
 * type. CoreLabelStackSeparator uses the other one, and the two cannot stand in for each other.
 */
public enum CoreLabelStackBreakPosition
{
	/**
	 * <p>An algorithm automatically chooses whether to split lines before or after the separator.</p>
	 */
	AUTOMATIC(0),
	
	/**
	 * <p>Lines are split after (and including) the separator.</p>
	 */
	AFTER(1),
	
	/**
	 * <p>Lines are split before (and not including) the separator.</p>
	 */
	BEFORE(2);

	private final int mValue;

	CoreLabelStackBreakPosition(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}

	public static CoreLabelStackBreakPosition fromValue(int value)
	{
		CoreLabelStackBreakPosition foundEnum = null;

		for (CoreLabelStackBreakPosition eachEnum : CoreLabelStackBreakPosition.values())
		{
			if (value == eachEnum.getValue())
			{
				foundEnum = eachEnum;
				break;
			}
		}

		if (foundEnum == null)
			throw new UnsupportedOperationException(String.format("Value %s not found in CoreLabelStackBreakPosition.values()", value));

		return foundEnum;
	}
}
