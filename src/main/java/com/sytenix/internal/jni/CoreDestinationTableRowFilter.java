package com.sytenix.internal.jni;

/**Determines the rows to include when a query is executed on the destination feature table of the relationship. */
public enum CoreDestinationTableRowFilter
{
	/**Include all rows in the destination table. */
	ALL(0),
	/**Include only related rows. */
	RELATEDONLY(1);

	/**
	 * The native integer code for each constant. Lookup uses this number, not declaration order.
	 */
	private final int mValue;

	/**
     * Creates the Enum for a given value.
     *
     * @param value integer value of this enum field.
     */
    CoreDestinationTableRowFilter(int value)
    {
        mValue = value;
    }

    /**
     * Returns the Enum of this class matching the requested value.
     *
     * @param value the integer value to match
     * @return the requested enum value
     */
    public static CoreDestinationTableRowFilter fromValue(int value)
    {
        // For example, fromValue(1) gives RELATEDONLY. Any code other than 0 or 1 throws
        // UnsupportedOperationException, so the result is never null.
        CoreDestinationTableRowFilter result = null;
        for (CoreDestinationTableRowFilter item : CoreDestinationTableRowFilter.values())
        {
            if (value == item.mValue)
            {
                result = item;
                break;
            }
        }
        if (result == null)
            throw new UnsupportedOperationException("Value " + value +" not found in CoreDestinationTableRowFilter.values()");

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
