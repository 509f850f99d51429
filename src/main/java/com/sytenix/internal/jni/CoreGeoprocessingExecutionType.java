/*
 * Maps the integer codes of geoprocessing execution types to enum constants and back, with -1
 * reserved for UNKNOWN.
 */
package com.sytenix.internal.jni;

/**
 * Enumeration that specifies the GeoprocessingExecutionType.
 */
public enum CoreGeoprocessingExecutionType {
    /** Execution type unknown. */
    UNKNOWN(-1),
    /** The asynchronousSubmit execution type. */
    ASYNCHRONOUSSUBMIT(0),
    /** The SynchronousExecute execution type. */
    SYNCHRONOUSEXECUTE(1);
    public int getValue() {
        return mValue;
    }
    /**
     * Linear scan for a matching code: fromValue(1) returns SYNCHRONOUSEXECUTE, while a code with
     * no constant, such as 2, throws UnsupportedOperationException instead of returning null.
     */
    public static CoreGeoprocessingExecutionType fromValue(int value) {
        CoreGeoprocessingExecutionType ret = null;
        for (CoreGeoprocessingExecutionType type : CoreGeoprocessingExecutionType.values()) {
            if (value == type.getValue()) {
                ret = type;
                break;
            }
        }
        if (ret == null)
            throw new UnsupportedOperationException("Value " + value + " not found in " + "CoreGeoprocessingExecutionType.values()");
        return ret;
    }
    private final int mValue;

    private CoreGeoprocessingExecutionType(int value) {
        mValue = value;
    }
}
