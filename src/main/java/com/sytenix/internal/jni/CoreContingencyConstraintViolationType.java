/*
 * Maps native violation severity codes to WARNING (0) and ERROR (1). fromValue searches values()
 * for a matching code and throws UnsupportedOperationException on a miss, so code 2 raises an
 * exception instead of returning null.
 */
package com.sytenix.internal.jni;

public enum CoreContingencyConstraintViolationType {
    WARNING(0),
    ERROR(1);

    private final int mValue;

    private CoreContingencyConstraintViolationType(int value) {
        mValue = value;
    }

    public static CoreContingencyConstraintViolationType fromValue(int value) {
        CoreContingencyConstraintViolationType found = null;
        for (CoreContingencyConstraintViolationType o : CoreContingencyConstraintViolationType.values()) {
            if (value == o.mValue) {
                found = o;
                break;
            }
        }
        if (found == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreContingencyConstraintViolationType.values()");
        }
        return found;
    }

    public int getValue() {
        return mValue;
    }
}
