/*
 * Converts integer draw-status codes used by native code into the two constants and back, with
 * fromValue searching values() for a matching code.
 */
package com.sytenix.internal.jni;

public enum CoreDrawStatus {
    /**
     * Drawing is still in progress.
     */
    INPROGRESS(0),
    /**
     * Drawing has completed.
     */
    COMPLETED(1);

    private final int mValue;

    private CoreDrawStatus (int value) {
        mValue = value;
    }

    public static CoreDrawStatus fromValue (int value) {
        CoreDrawStatus matchingEnum = null;
        for (CoreDrawStatus enumValue : CoreDrawStatus.values()) {
            if (value == enumValue.getValue()) {
                matchingEnum = enumValue;
                break;
            }
        }
        // Only 0 and 1 match, so any other code, such as 2, throws instead of returning null.
        if (matchingEnum == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreDrawStatus.values()");

        }
        return matchingEnum;
    }

    public int getValue () {
        return mValue;
    }
}
