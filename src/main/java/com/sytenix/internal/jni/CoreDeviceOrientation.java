package com.sytenix.internal.jni;

/**
 * Device orientation.
 */
public enum CoreDeviceOrientation
{
	/**The device is in portrait mode. */
	PORTRAIT(0),
	/**The device is in landscape-left mode. */
	LANDSCAPELEFT(1),
	/**The device is in reverse portrait mode. */
	REVERSEPORTRAIT(2),
	/**The device is in landscape-right mode. */
	LANDSCAPERIGHT(3);

	/**
	 * The native integer code for each constant. Lookup uses this number, not declaration order.
	 */
	private final int mValue;

	/**
     * Creates the Enum for a given value.
     *
     * @param value integer value of this enum field.
     */
    CoreDeviceOrientation(int value)
    {
        mValue = value;
    }

    /**
     * Returns the Enum of this class matching the requested value.
     *
     * @param value the integer value to match
     * @return the requested enum value
     */
    public static CoreDeviceOrientation fromValue(int value)
    {
        // For example, fromValue(3) gives LANDSCAPERIGHT. Any code outside 0 to 3 throws
        // UnsupportedOperationException, so the result is never null.
        CoreDeviceOrientation result = null;
        for (CoreDeviceOrientation item : CoreDeviceOrientation.values())
        {
            if (value == item.mValue)
            {
                result = item;
                break;
            }
        }
        if (result == null)
            throw new UnsupportedOperationException("Value " + value +" not found in CoreDeviceOrientation.values()");

        return result;
    }

    /**
     * Returns the integer value of this enum.
     */
    public int getValue()
    {
        return mValue;
    }
}
