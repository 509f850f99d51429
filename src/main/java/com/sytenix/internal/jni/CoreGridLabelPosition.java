package com.sytenix.internal.jni;

/**
 * An enum to specify the label's position.
 */
public enum CoreGridLabelPosition {

    /**
     * Geographic label position.
     */
    GEOGRAPHIC(0),

    /**
     * The labels are placed at the bottom-left.
     */
    BOTTOMLEFT(1),

    /**
     * The labels are placed at the bottom-right.
     */
    BOTTOMRIGHT(2),

    /**
     * The labels are placed at the top-left.
     */
    TOPLEFT(3),

    /**
     * The labels are placed at the top-right.
     */
    TOPRIGHT(4),

    /**
     * The labels are placed at the center.
     */
    CENTER(5),

    /**
     * The labels are placed at all sides.
     */
    ALLSIDES(6);

    /**
     * The int exchanged with the native side. It must match the native numbering.
     */
    private final int mValue;

    CoreGridLabelPosition(int value)
    {
        mValue = value;
    }

    /**
     * Linear search by value. An unknown int, for example 7, throws rather than returning null.
     */
    public static CoreGridLabelPosition fromValue(int v)
    {
        CoreGridLabelPosition en = null;
        for (CoreGridLabelPosition t : CoreGridLabelPosition.values())
            if (v == t.mValue)
            {
                en = t;
                break;
            }

        if (en == null)
            throw new UnsupportedOperationException("Value " + v + " not found in CoreGridLabelPosition.values()");

        return en;
    }

    public int getValue()
    {
        return mValue;
    }
}
