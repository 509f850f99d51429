/*
 * Maps the geodetic curve kinds to the integer codes that native calls use, and converts those
 * codes back to constants.
 */
package com.sytenix.internal.jni;

public enum CoreGeodeticCurveType {
    GEODESIC(0),
    LOXODROME(1),
    GREATELLIPTIC(2),
    NORMALSECTION(3),
    SHAPEPRESERVING(4);   

    private final int mValue;

    CoreGeodeticCurveType(int value) {
        this.mValue = value;
    }

    /**
     * Does a linear search over all five constants; for example 2 returns GREATELLIPTIC, while 5
     * or -1 throws UnsupportedOperationException.
     */
    public static CoreGeodeticCurveType fromValue(int value) {
        CoreGeodeticCurveType enumValue = null;
        for (CoreGeodeticCurveType currentValue : CoreGeodeticCurveType.values()) {
            if (value == currentValue.mValue) {
                enumValue = currentValue;
                break;
            }
        }
        if (enumValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreGeodeticCurveType.values()");
        }
        return enumValue;
    }

    public int getValue() {
        return mValue;
    }
}
