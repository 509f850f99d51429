package com.sytenix.internal.jni;

/**
 * Values 0 to 2 are exchanged with native code.
 */
public enum CoreLabelRepeatStrategy
{
	/**
	 * <p>Automatically determines whether to repeat labels.&nbsp;If polylines are long enough to contain several labels,
	 * the available space is used to repeat the label multiple times.</p>
	 */
	AUTOMATIC(0),
	
	/**
	 * <p>Labels do not repeat.</p>
	 */
	NONE(1),
	
	/**
	 * <p>Labels are repeated along the line so that labels are continuous rather than isolated areas.&nbsp;The repeated
	 * label text moves with related graphics as the map is panned.</p>
	 */
	REPEAT(2);

	private final int mValue;

	CoreLabelRepeatStrategy(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}

	public static CoreLabelRepeatStrategy fromValue(int value)
	{
		CoreLabelRepeatStrategy foundEnum = null;

		for (CoreLabelRepeatStrategy eachEnum : CoreLabelRepeatStrategy.values())
		{
			if (value == eachEnum.getValue())
			{
				foundEnum = eachEnum;
				break;
			}
		}

		// An unknown code is not replaced by a default; it throws instead of falling back to
		// AUTOMATIC or NONE.
		if (foundEnum == null)
			throw new UnsupportedOperationException(String.format("Value %s not found in CoreLabelRepeatStrategy.values()", value));

		return foundEnum;
	}
}
