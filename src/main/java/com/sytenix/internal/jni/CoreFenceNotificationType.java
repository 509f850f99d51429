/*
 * Converts native notification codes to ENTERED (0) or EXITED (1) and back. Any other code passed
 * to fromValue throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreFenceNotificationType {
    ENTERED(0),
    EXITED(1);

    private final int mValue;

    private CoreFenceNotificationType(int value) {
        mValue = value;
    }

    public static CoreFenceNotificationType fromValue(int value) {
        for (CoreFenceNotificationType currentValue : CoreFenceNotificationType.values()) {
            if (value == currentValue.mValue) {
                return currentValue;
            }
        }

        throw new UnsupportedOperationException("Value " + value + " not found in CoreFenceNotificationType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
