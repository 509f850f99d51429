package com.sytenix.internal.jni;

/**
 * Values 0 to 2 are native codes. fromValue throws UnsupportedOperationException for anything
 * else, for example 3.
 */
public enum CoreLabelOverrunStrategy
{
	/**
	 * <p>An algorithm automatically determines whether or not to create an overrun.</p>
	 */
	AUTOMATIC(0),
	
	NONE(1),
	
	/**
	 * <p>When a label does not fit within a polygon, it is allowed to "overrun" the polygon's boundary.</p>
	 */
	ALLOW(2);

	private final int mValue;

	CoreLabelOverrunStrategy(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}

	public static CoreLabelOverrunStrategy fromValue(int value)
	{
		CoreLabelOverrunStrategy foundEnum = null;

		for (CoreLabelOverrunStrategy eachEnum : CoreLabelOverrunStrategy.values())
		{
			if (value == eachEnum.getValue())
			{
				foundEnum = eachEnum;
				break;
			}
		}

		if (foundEnum == null)
			throw new UnsupportedOperationException(String.format("Value %s not found in CoreLabelOverrunStrategy.values()", value));

		return foundEnum;
	}
}
