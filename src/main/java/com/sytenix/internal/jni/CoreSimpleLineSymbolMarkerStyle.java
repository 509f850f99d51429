/*
 * Maps native codes 0 and 1 to NONE and ARROW and back; fromValue returns the matching constant,
 * and any other code, such as 2, throws UnsupportedOperationException rather than defaulting to
 * NONE.
 */
package com.sytenix.internal.jni;

public enum CoreSimpleLineSymbolMarkerStyle
{
	NONE(0),
	ARROW(1),
	;

	private final int mValue;

	CoreSimpleLineSymbolMarkerStyle(int value)
	{
		this.mValue = value;
	}

	public static CoreSimpleLineSymbolMarkerStyle fromValue(int valueToFind)
	{
		CoreSimpleLineSymbolMarkerStyle result = null;

		for (CoreSimpleLineSymbolMarkerStyle value : CoreSimpleLineSymbolMarkerStyle.values())
		{
			if (valueToFind == value.mValue)
			{
				result = value;
				break;
			}
		}

		if (result == null)
		{
			throw new UnsupportedOperationException("Value " + valueToFind + " not found in CoreSimpleLineSymbolMarkerStyle.values()");
		}

		return result;
	}

	public int getValue()
	{
		return mValue;
	}
}
