/*
 * Maps native integer codes to feature table kinds and back: fromValue picks the constant whose
 * code matches, and getValue gives the code to pass to native calls.
 */
package com.sytenix.internal.jni;

public enum CoreFeatureTableType {
    UNKNOWN(-1),
    FEATURETABLE(0),
    SERVICEFEATURETABLE(1),
    GEODATABASEFEATURETABLE(2),
    FEATURECOLLECTIONTABLE(3),
    SHAPEFILEFEATURETABLE(4),
    GEOPACKAGEFEATURETABLE(5),
    WFSFEATURETABLE(6),
    OGCFEATURECOLLECTIONTABLE(7);

    private final int mValue;

    private CoreFeatureTableType(int value) {
        mValue = value;
    }

    /**
     * Scans every constant in turn, so 3 gives FEATURECOLLECTIONTABLE and -1 gives UNKNOWN, while
     * 8 or any unlisted code throws UnsupportedOperationException instead of returning null.
     */
    public static CoreFeatureTableType fromValue(int value) {
        for (CoreFeatureTableType currentValue : CoreFeatureTableType.values()) {
            if (value == currentValue.mValue) {
                return currentValue;
            }
        }

        throw new UnsupportedOperationException("Value " + value + " not found in CoreFeatureTableType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
