package com.sytenix.internal.jni;

/**
 * Values 0 to 4 are the native codes, ending with FOLLOWFEATURE at 4.
 */
public enum CoreLabelTextLayout
{
	/**
	 * <p>An algorithm automatically chooses the text layout.</p>
	 */
	AUTOMATIC(0),
	
	/**
	 * <p>Every glyph within the text is horizontally oriented.&nbsp;Indicates that advanced typographic settings
	 * provided by the font (such as kerning between letter pairs) should be ignored.</p>
	 */
	HORIZONTAL(1),
	
	/**
	 * <p>Text layout rotates depending on the line mode and orientation.&nbsp;Not supported by projected point labels.</p>
	 */
	PERPENDICULAR(2),
	
	/**
	 * <p>Entire string remains pointed in the same direction.&nbsp;Not supported by polygons.</p>
	 */
	STRAIGHT(3),
	
	/**
	 * <p>Follows the point of a labeled feature, such as an arrow that indicates the direction of
	 * wind or a water current.</p>
	 */
	FOLLOWFEATURE(4);

	private final int mValue;

	CoreLabelTextLayout(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}

	/**
	 * Searches all five constants in order. A value outside 0 to 4 throws
	 * UnsupportedOperationException, so the result is never null.
	 */
	public static CoreLabelTextLayout fromValue(int value)
	{
		CoreLabelTextLayout foundEnum = null;

		for (CoreLabelTextLayout eachEnum : CoreLabelTextLayout.values())
		{
			if (value == eachEnum.getValue())
			{
				foundEnum = eachEnum;
				break;
			}
		}

		if (foundEnum == null)
			throw new UnsupportedOperationException(String.format("Value %s not found in CoreLabelTextLayout.values()", value));

		return foundEnum;
	}
}
