/*
 * Maps native style-kind codes onto constants, with UNKNOWN for code -1.
 */
package com.sytenix.internal.jni;

public enum CoreKMLStyleType
{
	UNKNOWN(-1),
	KMLLINESTYLE(0),
	KMLICONSTYLE(1),
	KMLPOLYGONSTYLE(2),
	KMLLABELSTYLE(3);

	private final int mValue;

	private CoreKMLStyleType(int value)
	{
		this.mValue = value;
	}

	/**
	 * Scans values() in order: 2 yields KMLPOLYGONSTYLE, while a code such as 4 throws
	 * UnsupportedOperationException.
	 */
	public static CoreKMLStyleType fromValue(int value)
	{
		CoreKMLStyleType found = null;
		for(CoreKMLStyleType item : CoreKMLStyleType.values())
		{
			if(value == item.mValue)
            {
                found = item;
                break;
            }
		}
		
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLStyleType.values()");
		}
		return found;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
