/*
 * Maps native integer codes 0 to 4 to extrusion modes and back.
 */
package com.sytenix.internal.jni;

public enum CoreExtrusionMode
{
	NONE(0),
	MINIMUM(1),
	MAXIMUM(2),
	ABSOLUTEHEIGHT(3),
	BASEHEIGHT(4);

	private final int mValue;

	private CoreExtrusionMode(int value)
	{
		this.mValue = value;
	}

	public static CoreExtrusionMode fromValue(int value)
	{
		CoreExtrusionMode retVal = null;
		for (CoreExtrusionMode s : CoreExtrusionMode.values()) {
			if (value == s.mValue) {
				retVal = s;
				break;
			}
		}
		if (retVal == null) {
			// Codes outside 0 to 4, such as 5, throw rather than returning null.
			throw new UnsupportedOperationException("Value " + value + " not found in CoreExtrusionMode.values()");
		}

		return retVal;
	}

	public int getValue()
	{
		return mValue;
	}
}
