package com.sytenix.internal.jni;

/**
 * Each constant's integer, 0 to 2, is what goes to native code. fromValue throws
 * UnsupportedOperationException for any other integer.
 */
public enum CoreLabelStackAlignment
{
	/**
	 * <p>Stacked labels will be automatically aligned.</p>
	 */
	AUTOMATIC(0),
	
	/**
	 * <p>Text within each stack is dynamically aligned based on the label's placement.</p>
	 */
	DYNAMIC(1),
	
	/**
	 * <p>Stacked labels are aligned according to the text symbol.</p>
	 */
	TEXTSYMBOL(2);

	private final int mValue;

	CoreLabelStackAlignment(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}

	public static CoreLabelStackAlignment fromValue(int value)
	{
		CoreLabelStackAlignment foundEnum = null;

		for (CoreLabelStackAlignment eachEnum : CoreLabelStackAlignment.values())
		{
			if (value == eachEnum.getValue())
			{
				foundEnum = eachEnum;
				break;
			}
		}

		if (foundEnum == null)
			throw new UnsupportedOperationException(String.format("Value %s not found in CoreLabelStackAlignment.values()", value));

		return foundEnum;
	}
}
