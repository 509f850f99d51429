/*
 * Maps where traversability barriers apply, meaning both junctions and edges, junctions only or
 * edges only, to integer codes 0, 1 and 2 for native code.
 */
package com.sytenix.internal.jni;

/**
 * The scope to which traversability barriers apply.
 */

public enum CoreUtilityTraversabilityScope {
    /**
     * Junctions and edges.
     */ 
    JUNCTIONSANDEDGES(0),
    /**
     * Junctions only.
     */ 
    JUNCTIONS(1),
    /**
     * Edges only.
     */ 
    EDGES(2);

    private final int mValue;

    private CoreUtilityTraversabilityScope(int value) {

        this.mValue = value;

    }

    /**
     * Scans the constants for a matching code; for example 2 returns EDGES, and any code outside 0
     * to 2 throws UnsupportedOperationException.
     */
    public static CoreUtilityTraversabilityScope fromValue(int value) {
        
        CoreUtilityTraversabilityScope match = null;
        for (CoreUtilityTraversabilityScope type : CoreUtilityTraversabilityScope.values()) {
            if (value == type.getValue()) {
                match = type;
                break;
            }
        }

        if (match == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraversabilityScope.values()");
        }

        return match;

    }

    public int getValue() {

        return mValue;

    }
}
