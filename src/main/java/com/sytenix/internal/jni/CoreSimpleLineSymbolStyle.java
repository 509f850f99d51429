/*
 * Maps native line-style codes 0 to 11 to dash, dot and solid constants and back. NULL is a real
 * constant for code 4, so fromValue(4) returns it and never Java null; a code such as 12 throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreSimpleLineSymbolStyle
{
	DASH(0),
	DASHDOT(1),
	DASHDOTDOT(2),
	DOT(3),
	NULL(4),
	SOLID(5),
	LONGDASH(6),
	LONGDASHDOT(7),
	SHORTDASH(8),
	SHORTDASHDOT(9),
	SHORTDASHDOTDOT(10),
	SHORTDOT(11),
	;

	private final int mValue;

	CoreSimpleLineSymbolStyle(int value)
	{
		this.mValue = value;
	}

	public static CoreSimpleLineSymbolStyle fromValue(int valueToFind)
	{
		CoreSimpleLineSymbolStyle result = null;

		for (CoreSimpleLineSymbolStyle value : CoreSimpleLineSymbolStyle.values())
		{
			if (valueToFind == value.mValue)
			{
				result = value;
				break;
			}
		}

		if (result == null)
		{
			throw new UnsupportedOperationException("Value " + valueToFind + " not found in CoreSimpleLineSymbolStyle.values()");
		}

		return result;
	}

	public int getValue()
	{
		return mValue;
	}
}
