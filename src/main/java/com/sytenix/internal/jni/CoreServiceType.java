/*
 * Maps native service-type codes to constants and back; fromValue(-1) returns UNKNOWN, but a code
 * with no constant, such as 3, throws UnsupportedOperationException instead of falling back to
 * UNKNOWN.
 */
package com.sytenix.internal.jni;

public enum CoreServiceType
{
	UNKNOWN(-1),
	FEATURESERVICE(0),
	IMAGESERVICE(1),
	MAPSERVICE(2),
	;

	private final int mValue;

	CoreServiceType(int value)
	{
		this.mValue = value;
	}

	public static CoreServiceType fromValue(int valueToFind)
	{
		CoreServiceType result = null;

		for (CoreServiceType value : CoreServiceType.values())
		{
			if (valueToFind == value.mValue)
			{
				result = value;
				break;
			}
		}

		if (result == null)
		{
			throw new UnsupportedOperationException("Value " + valueToFind + " not found in CoreServiceType.values()");
		}

		return result;
	}

	public int getValue()
	{
		return mValue;
	}
}
