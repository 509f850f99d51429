package com.sytenix.internal.jni;

/**
 * Values 0 to 3 are the native codes. The lookup compares mValue, so the constants can be
 * reordered without changing conversion.
 */
public enum CoreLabelOverlapStrategy
{
	/**
	 * <p>
	 *  Automatic specifies to draw labels optimized for speed.  This option may result in greater label overlap.</p>
	 */
	AUTOMATIC(0),
	
	/**
	 * <p>
	 *  Labels are allowed to overlap.  If the overlap strategy is allowed, all labels 
	 *  will be drawn whether they are overlapped or not.  Depending on the amount of labels on the map the map could become too 
	 *  difficult to read from label overlap.
	 * </p>
	 */
	ALLOW(1),
	
	/**
	 * <p>Labels that overlap will not be drawn.  The labels are chosen to be drawn based on the
	 * multipart strategy.</p>
	 */
	AVOID(2),
	
	/**
	 * <p>
	 *  Labels that overlap are excluded.  If labels overlap they are removed from the map.  The labels are chosen to be drawn based on 
	 *  the multipart strategy.
	 * </p>
	 */
	EXCLUDE(3);

	private final int mValue;

	CoreLabelOverlapStrategy(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}

	/**
	 * Scans all four constants in turn. A value with no match, such as 4 or -1, throws
	 * UnsupportedOperationException.
	 */
	public static CoreLabelOverlapStrategy fromValue(int value)
	{
		CoreLabelOverlapStrategy foundEnum = null;

		for (CoreLabelOverlapStrategy eachEnum : CoreLabelOverlapStrategy.values())
		{
			if (value == eachEnum.getValue())
			{
				foundEnum = eachEnum;
				break;
			}
		}

		if (foundEnum == null)
			throw new UnsupportedOperationException(String.format("Value %s not found in CoreLabelOverlapStrategy.values()", value));

		return foundEnum;
	}
}
