/*
 * Maps native codes 0 and 1 to the two accuracy modes and back. fromValue throws
 * UnsupportedOperationException for any other code rather than falling back to a default.
 */
package com.sytenix.internal.jni;

public enum CoreFenceGeotriggerFeedAccuracyMode {
    USEGEOMETRY(0),
    USEGEOMETRYWITHACCURACY(1);

    private final int mValue;

    private CoreFenceGeotriggerFeedAccuracyMode(int value) {
        mValue = value;
    }

    public static CoreFenceGeotriggerFeedAccuracyMode fromValue(int value) {
        for (CoreFenceGeotriggerFeedAccuracyMode currentValue : CoreFenceGeotriggerFeedAccuracyMode.values()) {
            if (value == currentValue.mValue) {
                return currentValue;
            }
        }

        throw new UnsupportedOperationException("Value " + value + " not found in CoreFenceGeotriggerFeedAccuracyMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
