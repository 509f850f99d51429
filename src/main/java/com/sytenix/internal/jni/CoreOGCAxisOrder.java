package com.sytenix.internal.jni;

/**
 * Defines a policy for determining axis order when ingesting or emitting coordinates
for OGC Web Services. Note that the axis order may vary depending on the coordinate
reference system used in your data.
**/
public enum CoreOGCAxisOrder {
    /**
     * Use the axis order defined in the pseudo-WKT for the criterion indicated in the request/response.
     * If that criterion does not define an axis order, default to X/Y.
     **/
    AUTO(0),
    /**
     * Treat the incoming/outgoing coordinates as Y/X, even though the pseudo-WKT implies X/Y.
     **/
    SWAP(1),
    /**
     * Treat the incoming/outgoing coordinates as X/Y, even though the pseudo-WKT implies Y/X.
     **/
    NOSWAP(2);

    /**
     * Convert a numeric value to a CoreOGCAxisOrder enum value.
     *
     * @param value the int value to convert
     * @return the corresponding CoreOGCAxisOrder enum value
     */
    static public CoreOGCAxisOrder fromValue(int value) {
        // Linear scan over the constants. The numbers are what native code exchanges, so each
        // constant must keep its value no matter how the declarations are ordered.
        for (CoreOGCAxisOrder x : CoreOGCAxisOrder.values()) {
            if (value == x.getValue()) {
                return x;
            }
        }

        // Any value outside 0 to 2 throws instead of returning null or a default.
        throw new UnsupportedOperationException("Value " + value + " not found in CoreOGCAxisOrder.values()");
    }

    /**
     * Converts a CoreOGCAxisOrder enum value to a numeric value.
     *
     * @return the int value corresponding to this enum value
     */
    public int getValue() {
        return mValue;
    }


    private final int mValue;

    private CoreOGCAxisOrder(int value) {
        mValue = value;
    }
}
