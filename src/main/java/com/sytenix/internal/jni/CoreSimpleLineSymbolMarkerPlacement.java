/*
 * Maps native codes 0, 1 and 2 to the BEGIN, END and BEGINANDEND placements and back; fromValue
 * checks the constants in declaration order and throws UnsupportedOperationException for any other
 * code, such as 3.
 */
package com.sytenix.internal.jni;

public enum CoreSimpleLineSymbolMarkerPlacement
{
	BEGIN(0),
	END(1),
	BEGINANDEND(2),
	;

	private final int mValue;

	CoreSimpleLineSymbolMarkerPlacement(int value)
	{
		this.mValue = value;
	}

	public static CoreSimpleLineSymbolMarkerPlacement fromValue(int valueToFind)
	{
		CoreSimpleLineSymbolMarkerPlacement result = null;

		for (CoreSimpleLineSymbolMarkerPlacement value : CoreSimpleLineSymbolMarkerPlacement.values())
		{
			if (valueToFind == value.mValue)
			{
				result = value;
				break;
			}
		}

		if (result == null)
		{
			throw new UnsupportedOperationException("Value " + valueToFind + " not found in CoreSimpleLineSymbolMarkerPlacement.values()");
		}

		return result;
	}

	public int getValue()
	{
		return mValue;
	}
}
