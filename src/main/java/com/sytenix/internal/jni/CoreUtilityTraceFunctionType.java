/*
 * Maps each kind of trace function to the integer code exchanged with native code, with codes
 * running from 1 to 6.
 */
package com.sytenix.internal.jni;

/**
 * Types of trace function. Specifies the function to use.
 */

public enum CoreUtilityTraceFunctionType {
    /**
     * Add.
     */ 
    ADD(1),
    /**
     * Average.
     */ 
    AVERAGE(2),
    /**
     * Count.
     */ 
    COUNT(3),
    /**
     * Maximum.
     */ 
    MAX(4),
    /**
     * Minimum.
     */ 
    MIN(5),
    /**
     * Subtract.
     */ 
    SUBTRACT(6);

    private final int mValue;

    private CoreUtilityTraceFunctionType(int value) {

        this.mValue = value;

    }

    /**
     * Scans the constants in order for a matching code; for example 4 returns MAX, while 0 or 7
     * match nothing and throw UnsupportedOperationException.
     */
    public static CoreUtilityTraceFunctionType fromValue(int value) {
        
        CoreUtilityTraceFunctionType match = null;
        for (CoreUtilityTraceFunctionType type : CoreUtilityTraceFunctionType.values()) {
            if (value == type.getValue()) {
                match = type;
                break;
            }
        }

        if (match == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraceFunctionType.values()");
        }

        return match;

    }

    public int getValue() {

        return mValue;

    }
}
