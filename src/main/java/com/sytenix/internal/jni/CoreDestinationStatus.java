package com.sytenix.internal.jni;

/**
 * Defines the type of destination/stop reached during navigation.
 */
public enum CoreDestinationStatus
{
	/**The stop has not yet been reached. */
	NOTREACHED(0),
	/**Currently navigating towards the destination. */
	APPROACHING(1),
	/**A destination has been reached. */
	REACHED(2);

	/**
	 * The native integer code for each constant. Lookup uses this number, not declaration order.
	 */
	private final int mValue;

	/**
     * Creates the Enum for a given value.
     *
     * @param value integer value of this enum field.
     */
    CoreDestinationStatus(int value)
    {
        mValue = value;
    }

    /**
     * Returns the Enum of this class matching the requested value.
     *
     * @param value the integer value to match
     * @return the requested enum value
     */
    public static CoreDestinationStatus fromValue(int value)
    {
        // For example, fromValue(2) gives REACHED. Any code outside 0 to 2 throws
        // UnsupportedOperationException, so the result is never null.
        CoreDestinationStatus result = null;
        for (CoreDestinationStatus item : CoreDestinationStatus.values())
        {
            if (value == item.mValue)
            {
                result = item;
                break;
            }
        }
        if (result == null)
            throw new UnsupportedOperationException("Value " + value +" not found in CoreDestinationStatus.values()");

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
