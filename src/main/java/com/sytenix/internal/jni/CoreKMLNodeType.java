/*
 * Maps integer codes for KML node kinds onto constants; createFromHandle relies on this mapping to
 * choose a wrapper subclass.
 */
package com.sytenix.internal.jni;

public enum CoreKMLNodeType
{
	UNKNOWN(-1),
	KMLDOCUMENT(0),
	KMLFOLDER(1),
	KMLNETWORKLINK(2),
	KMLPLACEMARK(3),
	KMLPHOTOOVERLAY(4),
	KMLGROUNDOVERLAY(5),
	KMLSCREENOVERLAY(6),
	KMLTOUR(7);

	private final int mValue;

	private CoreKMLNodeType(int value)
	{
		this.mValue = value;
	}

	/**
	 * Scans values() in order: for example, 5 gives KMLGROUNDOVERLAY. A code with no constant,
	 * such as 9, throws UnsupportedOperationException instead of returning null.
	 */
	public static CoreKMLNodeType fromValue(int value)
	{
		CoreKMLNodeType found = null;
		for(CoreKMLNodeType item : CoreKMLNodeType.values())
		{
			if(value == item.mValue)
            {
                found = item;
                break;
            }
		}
		
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLNodeType.values()");
		}
		return found;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
