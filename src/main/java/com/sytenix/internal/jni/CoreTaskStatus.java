/*
 * Converts native task status codes to constants and back: -1 UNKNOWN, 0 COMPLETED, 1 CANCELED, 2
 * NOTCOMPLETE.
 */
package com.sytenix.internal.jni;

public enum CoreTaskStatus {
    UNKNOWN(-1),
    COMPLETED(0),
    CANCELED(1),
    NOTCOMPLETE(2);

    private final int mValue;

    private CoreTaskStatus(int value) {
        this.mValue = value;
    }

    /**
     * Linear search over the constants, so for example 1 returns CANCELED. A code with no
     * constant, such as 3, throws UnsupportedOperationException instead of yielding null.
     */
    public static CoreTaskStatus fromValue(int value) {
        CoreTaskStatus coreTaskStatus = null;
        for (CoreTaskStatus candidate : CoreTaskStatus.values()) {
            if (value != candidate.mValue) continue;
            coreTaskStatus = candidate;
            break;
        }
        if (coreTaskStatus == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreTaskStatus.values()");
        }
        return coreTaskStatus;
    }

    /**
     * Inverse of fromValue: it gives the integer code sent across the native boundary for each
     * constant.
     */
    public int getValue() {
        return this.mValue;
    }
}
