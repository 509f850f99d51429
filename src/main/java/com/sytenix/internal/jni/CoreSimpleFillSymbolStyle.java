/*
 * Maps native fill-style codes 0 to 7 to constants and back. NULL is an ordinary constant for code
 * 5, so fromValue(5) returns it rather than Java null; a code outside 0 to 7 throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreSimpleFillSymbolStyle
{
	BACKWARDDIAGONAL(0),
	CROSS(1),
	DIAGONALCROSS(2),
	FORWARDDIAGONAL(3),
	HORIZONTAL(4),
	NULL(5),
	SOLID(6),
	VERTICAL(7),
	;

	private final int mValue;

	CoreSimpleFillSymbolStyle(int value)
	{
		this.mValue = value;
	}

	public static CoreSimpleFillSymbolStyle fromValue(int valueToFind)
	{
		CoreSimpleFillSymbolStyle result = null;

		for (CoreSimpleFillSymbolStyle value : CoreSimpleFillSymbolStyle.values())
		{
			if (valueToFind == value.mValue)
			{
				result = value;
				break;
			}
		}

		if (result == null)
		{
			throw new UnsupportedOperationException("Value " + valueToFind + " not found in CoreSimpleFillSymbolStyle.values()");
		}

		return result;
	}

	public int getValue()
	{
		return mValue;
	}
}
