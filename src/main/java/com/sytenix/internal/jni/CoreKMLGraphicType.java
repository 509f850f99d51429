/*
 * Maps native KML graphic type codes from -1 to 8 to constants. The numbering differs from
 * CoreKMLGeometryType: POINT is 1 here but 0 there. fromValue scans linearly, so fromValue(5)
 * gives EXTRUDEDPOLYLINE, and 9 throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreKMLGraphicType {
    UNKNOWN(-1),
    NONE(0),
    POINT(1),
    POLYLINE(2),
    POLYGON(3),
    EXTRUDEDPOINT(4),
    EXTRUDEDPOLYLINE(5),
    EXTRUDEDPOLYGON(6),
    MODEL(7),
    MULTIGEOMETRY(8);

    private final int mValue;

    CoreKMLGraphicType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static CoreKMLGraphicType fromValue(int value) {
        CoreKMLGraphicType returnValue = null;
        for (CoreKMLGraphicType e : CoreKMLGraphicType.values()) {
            if (value == e.mValue) {
                returnValue = e;
                break;
            }
        }
        if (returnValue == null)
            throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLGraphicType.values()");
        return returnValue;
    }
}
