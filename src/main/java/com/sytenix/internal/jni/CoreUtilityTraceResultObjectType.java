package com.sytenix.internal.jni;

/**
 * The concrete type of a utility trace result.
 */

public enum CoreUtilityTraceResultObjectType {
    /**
     * The utility element trace result type.
     */ 
    UTILITYELEMENTTRACERESULT(0),
    /**
     * The utility function trace result type.
     */ 
    UTILITYFUNCTIONTRACERESULT(1),
    /**
     * The utility geometry trace result type.
     */ 
    UTILITYGEOMETRYTRACERESULT(2);

    /**
     * Must match the codes native code reports. A new constant also needs its own case in
     * CoreUtilityTraceResult.createFromHandle.
     */
    private final int mValue;

    private CoreUtilityTraceResultObjectType(int value) {

        this.mValue = value;

    }

    /**
     * Maps a native type code back to its constant. Only 0, 1 and 2 are valid; anything else
     * throws UnsupportedOperationException. CoreUtilityTraceResult.createFromHandle uses this to
     * choose the wrapper subclass.
     */
    public static CoreUtilityTraceResultObjectType fromValue(int value) {
        
        CoreUtilityTraceResultObjectType match = null;
        for (CoreUtilityTraceResultObjectType type : CoreUtilityTraceResultObjectType.values()) {
            if (value == type.getValue()) {
                match = type;
                break;
            }
        }

        if (match == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraceResultObjectType.values()");
        }

        return match;

    }

    public int getValue() {

        return mValue;

    }
}
