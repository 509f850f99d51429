package com.sytenix.internal.jni;

/**
 * Constants identifying the type of grid objects.
 */
public enum CoreGridType {

    /**
     * Unknown grid type.
     */
    UNKNOWN(-1),

    /**
     * Identifies the Latitude Longitude grid type. This grid is represented as a CoreLatitudeLongitudeGrid class.
     */
    LATITUDELONGITUDEGRID(0),

    /**
     * Identifies the UTM grid type. This grid is represented as a CoreUTMGrid class.
     */
    UTMGRID(1),

    /**
     * Identifies the MGRS grid type. This grid is represented as a CoreMGRSGrid class.
     */
    MGRSGRID(2),

    /**
     * Identifies the USNG grid type. This grid is represented as a CoreUSNGGrid class.
     */
    USNGGRID(3);

    /**
     * UNKNOWN is -1, so the value differs from the ordinal. For example, UTMGRID has ordinal 2 but
     * value 1.
     */
    private final int mValue;

    CoreGridType(int value)
    {
        mValue = value;
    }

    /**
     * -1 maps to UNKNOWN without error. CoreGrid.createFromHandle still rejects it in its default
     * branch.
     */
    public static CoreGridType fromValue(int v)
    {
        CoreGridType en = null;
        for (CoreGridType t : CoreGridType.values())
            if (v == t.mValue)
            {
                en = t;
                break;
            }

        if (en == null)
            throw new UnsupportedOperationException("Value " + v + " not found in CoreGridType.values()");

        return en;
    }

    public int getValue()
    {
        return mValue;
    }
}
