package com.sytenix.internal.jni;

/**
 * DIRECTION and SCREEN are 1 and 2 here but 0 and 1 in CoreLabelLineOrientation, so codes do not
 * carry over between the two enums.
 */
public enum CoreLabelTextOrientation
{
	/**
	 * <p>An algorithm automatically chooses the text orientation.</p>
	 */
	AUTOMATIC(0),
	
	/**
	 * <p>Text follows the direction of the feature.</p>
	 */
	DIRECTION(1),
	
	/**
	 * <p>Text follows the direction of the viewport.</p>
	 */
	SCREEN(2);

	private final int mValue;

	CoreLabelTextOrientation(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}

	public static CoreLabelTextOrientation fromValue(int value)
	{
		CoreLabelTextOrientation foundEnum = null;

		for (CoreLabelTextOrientation eachEnum : CoreLabelTextOrientation.values())
		{
			if (value == eachEnum.getValue())
			{
				foundEnum = eachEnum;
				break;
			}
		}

		if (foundEnum == null)
			throw new UnsupportedOperationException(String.format("Value %s not found in CoreLabelTextOrientation.values()", value));

		return foundEnum;
	}
}
