package com.sytenix.internal.jni;

/**
 * Constant values run from 0 to 4 and are the integers passed to and from native code.
 */
public enum CoreLabelMultipartStrategy
{
	/**
	 * <p>Automatic selection of the multipart strategy.&nbsp;This is typically the largest part but it may dynamically
	 * change between predefined options.</p>
	 */
	AUTOMATIC(0),
	
	/**
	 * <p>Creates a label for the largest visible multipart.</p>
	 */
	LABELLARGEST(1),
	
	/**
	 * <p>Labels all features, including multiparts within a feature, individually.</p>
	 */
	LABELPERFEATURE(2),
	
	/**
	 * <p>Creates a label per visible multipart.</p>
	 */
	LABELPERPART(3),
	
	/**
	 * <p>Creates a label per segment.</p>
	 */
	LABELPERSEGMENT(4);

	private final int mValue;

	CoreLabelMultipartStrategy(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}

	public static CoreLabelMultipartStrategy fromValue(int value)
	{
		CoreLabelMultipartStrategy foundEnum = null;

		for (CoreLabelMultipartStrategy eachEnum : CoreLabelMultipartStrategy.values())
		{
			if (value == eachEnum.getValue())
			{
				foundEnum = eachEnum;
				break;
			}
		}

		// Any integer outside 0 to 4 throws UnsupportedOperationException instead of returning
		// null, so callers never get a null strategy.
		if (foundEnum == null)
			throw new UnsupportedOperationException(String.format("Value %s not found in CoreLabelMultipartStrategy.values()", value));

		return foundEnum;
	}
}
