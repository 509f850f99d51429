package com.sytenix.internal.jni;

/**The type of a Datum Transformation. */
public enum CoreDatumTransformationType
{
	/**A Geographic Transformation. */
	GEOGRAPHICTRANSFORMATION(1),
	/**A Horizontal Vertical Transformation. */
	HORIZONTALVERTICALTRANSFORMATION(2);

	/**
	 * The native codes start at 1, not 0.
	 */
	private final int mValue;

	/**
     * Creates the Enum for a given value.
     *
     * @param value integer value of this enum field.
     */
    CoreDatumTransformationType(int value)
    {
        mValue = value;
    }

    /**
     * Returns the Enum of this class matching the requested value.
     *
     * @param value the integer value to match
     * @return the requested enum value
     */
    public static CoreDatumTransformationType fromValue(int value)
    {
        // For example, fromValue(2) gives HORIZONTALVERTICALTRANSFORMATION. fromValue(0) or any
        // unlisted code throws UnsupportedOperationException, which also propagates out of
        // CoreDatumTransformation.createFromHandle.
        CoreDatumTransformationType result = null;
        for (CoreDatumTransformationType item : CoreDatumTransformationType.values())
        {
            if (value == item.mValue)
            {
                result = item;
                break;
            }
        }
        if (result == null)
            throw new UnsupportedOperationException("Value " + value +" not found in CoreDatumTransformationType.values()");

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
