package com.sytenix.internal.jni;

/**
 * Values 0 to 2 are native codes. fromValue checks each constant's value in turn and throws
 * UnsupportedOperationException when none matches.
 */
public enum CoreLabelStackStrategy
{
	/**
	 * <p>An algorithm automatically decides whether or not to use stacked labels.</p>
	 */
	AUTOMATIC(0),
	
	/**
	 * <p>Labels are singlelined.&nbsp;Multilined text will not have line breaks.</p>
	 */
	NONE(1),
	
	/**
	 * <p>Labels are allowed to be stacked.&nbsp;Multilined text will wrap at separators and create stacks.</p>
	 */
	ALLOW(2);

	private final int mValue;

	CoreLabelStackStrategy(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}

	public static CoreLabelStackStrategy fromValue(int value)
	{
		CoreLabelStackStrategy foundEnum = null;

		for (CoreLabelStackStrategy eachEnum : CoreLabelStackStrategy.values())
		{
			if (value == eachEnum.getValue())
			{
				foundEnum = eachEnum;
				break;
			}
		}

		if (foundEnum == null)
			throw new UnsupportedOperationException(String.format("Value %s not found in CoreLabelStackStrategy.values()", value));

		return foundEnum;
	}
}
