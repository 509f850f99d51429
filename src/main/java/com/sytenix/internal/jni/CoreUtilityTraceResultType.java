/*
 * Maps each kind of content a trace result can hold to the integer code exchanged with native
 * code, from 0 to 2.
 */
package com.sytenix.internal.jni;

/**
 * The content type of a utility trace result.
 */

public enum CoreUtilityTraceResultType {
    /**
     * Elements.
     */ 
    ELEMENTS(0),
    /**
     * Function outputs.
     */ 
    FUNCTIONOUTPUTS(1),
    /**
     * Geometry.
     */ 
    GEOMETRY(2);

    private final int mValue;

    private CoreUtilityTraceResultType(int value) {

        this.mValue = value;

    }

    /**
     * Linear scan over the three constants; for example 1 returns FUNCTIONOUTPUTS and 3 throws
     * UnsupportedOperationException.
     */
    public static CoreUtilityTraceResultType fromValue(int value) {
        
        CoreUtilityTraceResultType match = null;
        for (CoreUtilityTraceResultType type : CoreUtilityTraceResultType.values()) {
            if (value == type.getValue()) {
                match = type;
                break;
            }
        }

        if (match == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraceResultType.values()");
        }

        return match;

    }

    public int getValue() {

        return mValue;

    }
}
