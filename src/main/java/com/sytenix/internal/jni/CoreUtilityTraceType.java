/*
 * Maps each kind of trace to the integer code exchanged with native code, from 0 for CONNECTED to
 * 6 for SHORTESTPATH.
 */
package com.sytenix.internal.jni;

/**
 * The type of a trace.
 */

public enum CoreUtilityTraceType {
    /**
     * Connected trace.
     */ 
    CONNECTED(0),
    /**
     * Subnetwork trace.
     */ 
    SUBNETWORK(1),
    /**
     * Upstream trace.
     */ 
    UPSTREAM(2),
    /**
     * Downstream trace.
     */ 
    DOWNSTREAM(3),
    /**
     * Isolation trace.
     */ 
    ISOLATION(4),
    /**
     * Loops trace.
     */ 
    LOOPS(5),
    /**
     * Shortest path trace.
     */ 
    SHORTESTPATH(6);

    private final int mValue;

    private CoreUtilityTraceType(int value) {

        this.mValue = value;

    }

    /**
     * Returns the first constant whose code equals value, for example 6 gives SHORTESTPATH; a code
     * such as -1 or 7 throws UnsupportedOperationException.
     */
    public static CoreUtilityTraceType fromValue(int value) {
        
        CoreUtilityTraceType match = null;
        for (CoreUtilityTraceType type : CoreUtilityTraceType.values()) {
            if (value == type.getValue()) {
                match = type;
                break;
            }
        }

        if (match == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraceType.values()");
        }

        return match;

    }

    public int getValue() {

        return mValue;

    }
}
