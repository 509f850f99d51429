/*
 * Converts native fence rule codes to ENTER (0), EXIT (1) or ENTEROREXIT (2) and back, throwing
 * UnsupportedOperationException in fromValue for any other code.
 */
package com.sytenix.internal.jni;

public enum CoreFenceRuleType {
    ENTER(0),
    EXIT(1),
    ENTEROREXIT(2);

    private final int mValue;

    private CoreFenceRuleType(int value) {
        mValue = value;
    }

    public static CoreFenceRuleType fromValue(int value) {
        for (CoreFenceRuleType currentValue : CoreFenceRuleType.values()) {
            if (value == currentValue.mValue) {
                return currentValue;
            }
        }

        throw new UnsupportedOperationException("Value " + value + " not found in CoreFenceRuleType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
