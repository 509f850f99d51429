package com.sytenix.internal.jni;

/**
 * Enumeration that specifies the units for the value in ArcGIS Linear Unit geoprocessing parameter.
 */
public enum CoreGeoprocessingLinearUnits {
    /** Linear unit unknown. */
    UNKNOWN(-1),
    /** The linear unit is centimeters. */
    CENTIMETER(0),
    /** The linear unit is decimeters. */
    DECIMETER(1),
    /** The linear unit is kilometers. */
    KILOMETER(2),
    /** The linear unit is meters. */
    METER(3),
    /** The linear unit is millimeters. */
    MILLIMETER(4),
    /** The linear unit is points. */
    POINT(5),
    /** The linear unit is US Nautical Miles. */
    USNAUTICALMILE(6),
    /** The linear unit is US Survey Feet. */
    USSURVEYFOOT(7),
    /** The linear unit is US Survey Inches. */
    USSURVEYINCH(8),
    /** The linear unit is US Survey Miles. */
    USSURVEYMILE(9),
    /** The linear unit is US Survey Yards. */
    USSURVEYYARD(10);
    public int getValue() {
        return mValue;
    }
    public static CoreGeoprocessingLinearUnits fromValue(int value) {
        CoreGeoprocessingLinearUnits ret = null;
        for (CoreGeoprocessingLinearUnits type : CoreGeoprocessingLinearUnits.values()) {
            if (value == type.getValue()) {
                ret = type;
                break;
            }
        }
        if (ret == null)
            throw new UnsupportedOperationException("Value " + value + " not found in " + "CoreGeoprocessingLinearUnits.values()");
        return ret;
    }
    private final int mValue;

    private CoreGeoprocessingLinearUnits(int value) {
        mValue = value;
    }
}
