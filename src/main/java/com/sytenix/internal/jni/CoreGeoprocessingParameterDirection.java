/*
 * Maps the native integer codes for parameter direction, 0 for input and 1 for output, to enum
 * constants.
 */
package com.sytenix.internal.jni;

/**
 * Enumeration specifying the direction of a GeoprocessingParameter.
 */
public enum CoreGeoprocessingParameterDirection {
    /**
     * The input direction.
     */
    INPUT(0),
    /**
     * The output direction.
     */
    OUTPUT(1);
    public int getValue() {
        return mValue;
    }
    /**
     * Linear search over both constants: fromValue(0) gives INPUT, and any other code besides 1,
     * including -1, throws UnsupportedOperationException.
     */
    public static CoreGeoprocessingParameterDirection fromValue(int value) {
        CoreGeoprocessingParameterDirection ret = null;
        for (CoreGeoprocessingParameterDirection type : CoreGeoprocessingParameterDirection.values()) {
            if (value == type.getValue()) {
                ret = type;
                break;
            }
        }
        if (ret == null)
            throw new UnsupportedOperationException("Value " + value + " not found in " + "CoreGeoprocessingParameterDirection.values()");
        return ret;
    }
    private final int mValue;

    private CoreGeoprocessingParameterDirection(int value) {
        mValue = value;
    }
}
