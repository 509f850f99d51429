/*
 * Maps native integer codes to the two polling-delay constants and back; fromValue finds a
 * constant by linear search and throws UnsupportedOperationException for any other code, for
 * example 2.
 */
package com.sytenix.internal.jni;

public enum CoreServicePollingDelay
{
	INCREASINGDELAY(0),
	NODELAY(1),
	;

	private final int mValue;

	CoreServicePollingDelay(int value)
	{
		this.mValue = value;
	}

	public static CoreServicePollingDelay fromValue(int valueToFind)
	{
		CoreServicePollingDelay result = null;

		for (CoreServicePollingDelay value : CoreServicePollingDelay.values())
		{
			if (valueToFind == value.mValue)
			{
				result = value;
				break;
			}
		}

		if (result == null)
		{
			throw new UnsupportedOperationException("Value " + valueToFind + " not found in CoreServicePollingDelay.values()");
		}

		return result;
	}

	public int getValue()
	{
		return mValue;
	}
}
