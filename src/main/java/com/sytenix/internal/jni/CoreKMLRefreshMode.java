/*
 * Maps the native refresh-mode codes 0 to 2 onto constants, and fromValue converts a code back
 * into a constant.
 */
package com.sytenix.internal.jni;

public enum CoreKMLRefreshMode
{
	ONCHANGE(0),
	ONINTERVAL(1),
	ONEXPIRE(2);

	private final int mValue;

	private CoreKMLRefreshMode(int value)
	{
		this.mValue = value;
	}

	/**
	 * There is no UNKNOWN fallback, so an unmatched code such as 3 throws
	 * UnsupportedOperationException.
	 */
	public static CoreKMLRefreshMode fromValue(int value)
	{
		CoreKMLRefreshMode found = null;
		for(CoreKMLRefreshMode item : CoreKMLRefreshMode.values())
		{
			if(value == item.mValue)
            {
                found = item;
                break;
            }
		}
		
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLRefreshMode.values()");
		}
		return found;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
