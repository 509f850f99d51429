package com.sytenix.internal.jni;

/**
 * Defines the format used to display date-time field values.
 */
public enum CoreDateTimeFormat
{
	/**
	 * Each constant carries an explicit native code from 0 to 17. Mapping is by these numbers, so
	 * a new constant needs the code the native side uses, not just a position in the list.
	 */
	DAYSHORTMONTHYEAR(0),
	LONGDATE(1),
	LONGMONTHDAYYEAR(2),
	LONGMONTHYEAR(3),
	SHORTDATE(4),
	SHORTDATELE(5),
	SHORTDATELELONGTIME(6),
	SHORTDATELELONGTIME24(7),
	SHORTDATELESHORTTIME(8),
	SHORTDATELESHORTTIME24(9),
	SHORTDATELONGTIME(10),
	SHORTDATELONGTIME24(11),
	SHORTDATESHORTTIME(12),
	SHORTDATESHORTTIME24(13),
	SHORTMONTHYEAR(14),
	YEAR(15),
	LONGTIME(16),
	SHORTTIME(17);

	private final int mValue;

	/**
     * Creates the Enum for a given value.
     *
     * @param value integer value of this enum field.
     */
    CoreDateTimeFormat(int value)
    {
        mValue = value;
    }

    /**
     * Returns the Enum of this class matching the requested value.
     *
     * @param value the integer value to match
     * @return the requested enum value
     */
    public static CoreDateTimeFormat fromValue(int value)
    {
        // For example, fromValue(15) gives YEAR. Any code outside 0 to 17 throws
        // UnsupportedOperationException, so the result is never null.
        CoreDateTimeFormat result = null;
        for (CoreDateTimeFormat item : CoreDateTimeFormat.values())
        {
            if (value == item.mValue)
            {
                result = item;
                break;
            }
        }
        if (result == null)
            throw new UnsupportedOperationException("Value " + value +" not found in CoreDateTimeFormat.values()");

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
