package com.sytenix.internal.jni;

/**
 * Options for horizontal alignment.
 */
public enum CoreHorizontalAlignment {

    /**
     * Align to the center.
     */
    CENTER(0),

    /**
     * Align to the left and right.
     */
    JUSTIFY(1),

    /**
     * Align to the left.
     */
    LEFT(2),

    /**
     * Align to the right.
     */
    RIGHT(3);

    /**
     * The int exchanged with the native side. It must match the native numbering, not the
     * alphabetical order of the names.
     */
    private final int mValue;

    CoreHorizontalAlignment(int value)
    {
        mValue = value;
    }

    /**
     * Linear search by value. An int with no matching constant throws
     * UnsupportedOperationException.
     */
    public static CoreHorizontalAlignment fromValue(int v)
    {
        CoreHorizontalAlignment en = null;
        for (CoreHorizontalAlignment t : CoreHorizontalAlignment.values())
            if (v == t.mValue)
            {
                en = t;
                break;
            }

        if (en == null)
            throw new UnsupportedOperationException("Value " + v + " not found in CoreHorizontalAlignment.values()");

        return en;
    }

    public int getValue()
    {
        return mValue;
    }
}
