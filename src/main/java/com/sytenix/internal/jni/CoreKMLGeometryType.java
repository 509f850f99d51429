/*
 * Maps native KML geometry type codes to constants. fromValue scans values() in order, so
 * fromValue(2) returns POLYGON, while an unlisted code such as 4 throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreKMLGeometryType {
    UNKNOWN(-1),
    POINT(0),
    POLYLINE(1),
    POLYGON(2),
    MODEL(3);

    private final int mValue;

    CoreKMLGeometryType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static CoreKMLGeometryType fromValue(int value) {
        CoreKMLGeometryType returnValue = null;
        for (CoreKMLGeometryType e : CoreKMLGeometryType.values()) {
            if (value == e.mValue) {
                returnValue = e;
                break;
            }
        }
        if (returnValue == null)
            throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLGeometryType.values()");
        return returnValue;
    }
}
