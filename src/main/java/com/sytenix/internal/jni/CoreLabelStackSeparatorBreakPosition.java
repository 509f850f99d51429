package com.sytenix.internal.jni;

/**
 * CoreLabelStackSeparator uses this type for its break position. Its values, 0 to 2, match
 * CoreLabelStackBreakPosition, but the types are distinct.
 */
public enum CoreLabelStackSeparatorBreakPosition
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

	CoreLabelStackSeparatorBreakPosition(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}

	public static CoreLabelStackSeparatorBreakPosition fromValue(int value)
	{
		CoreLabelStackSeparatorBreakPosition foundEnum = null;

		for (CoreLabelStackSeparatorBreakPosition eachEnum : CoreLabelStackSeparatorBreakPosition.values())
		{
			if (value == eachEnum.getValue())
			{
				foundEnum = eachEnum;
				break;
			}
		}

		// An unknown native code, for example 3, throws here instead of yielding null.
		if (foundEnum == null)
			throw new UnsupportedOperationException(String.format("Value %s not found in CoreLabelStackSeparatorBreakPosition.values()", value));

		return foundEnum;
	}
}
