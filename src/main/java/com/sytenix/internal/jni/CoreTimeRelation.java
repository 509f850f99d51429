/*
 * Maps the integer codes for time relations exchanged with native code to enum constants and back.
 */
package com.sytenix.internal.jni;

public enum CoreTimeRelation {
    UNKNOWN(-1),
    OVERLAPS(0),
    AFTERSTARTOVERLAPSEND(1),
    OVERLAPSSTARTWITHINEND(2);

    private final int mValue;

    CoreTimeRelation(int value) {
        this.mValue = value;
    }

    /**
     * Scans values() linearly; for example, 2 gives OVERLAPSSTARTWITHINEND, and 3 throws
     * UnsupportedOperationException.
     */
    public static CoreTimeRelation fromValue(int value) {
        CoreTimeRelation item = null;
        for (final CoreTimeRelation x : CoreTimeRelation.values()) {
            if (value == x.mValue) {
                item = x;
                break;
            }
        }
        if (item == null)
            throw new UnsupportedOperationException("Value " + value + " not found in CoreTimeRelation.values()");
        return item;
    }

    public int getValue() {
        return mValue;
    }
}
