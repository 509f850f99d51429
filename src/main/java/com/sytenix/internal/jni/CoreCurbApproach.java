package com.sytenix.internal.jni;

/**
 * Defines which curb approach is permitted.
 */
public enum CoreCurbApproach
{
	/**Approach permitted from either side. */
	EITHERSIDE(0),
	/**Approach permitted from the left-hand side. */
	LEFTSIDE(1),
	/**Approach permitted from the right-hand side. */
	RIGHTSIDE(2),
	/**No U-turn permitted at the location. */
	NOUTURN(3),
	/**Unknown curb approach. */
	UNKNOWN(4);

	/**
	 * The native integer code for each constant. fromValue matches on this number, not on
	 * declaration order.
	 */
	private final int mValue;

	/**
     * Creates the Enum for a given value.
     *
     * @param value integer value of this enum field.
     */
    CoreCurbApproach(int value)
    {
        mValue = value;
    }

    /**
     * Returns the Enum of this class matching the requested value.
     *
     * @param value the integer value to match
     * @return the requested enum value
     */
    public static CoreCurbApproach fromValue(int value)
    {
        // Linear scan over the five codes 0 to 4. For example, fromValue(3) gives NOUTURN, while
        // fromValue(5) or any negative value throws UnsupportedOperationException. It never
        // returns null.
        CoreCurbApproach result = null;
        for (CoreCurbApproach item : CoreCurbApproach.values())
        {
            if (value == item.mValue)
            {
                result = item;
                break;
            }
        }
        if (result == null)
            throw new UnsupportedOperationException("Value " + value +" not found in CoreCurbApproach.values()");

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
