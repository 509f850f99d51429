package com.sytenix.internal.jni;

/**
 * Pairs the two constants with integer codes 0 and 1 for the native layer. fromValue maps a code
 * back by a linear scan of values() and throws UnsupportedOperationException for any other code.
 */
public enum CoreNavigationConstraint {

    NONE(0),

    STAYABOVE(1);


    private final int mValue;

    private CoreNavigationConstraint(int value) {
        mValue = value;
    }

    public static CoreNavigationConstraint fromValue(int value) {
        for (CoreNavigationConstraint type : CoreNavigationConstraint.values()) {
            if (value == type.mValue) {
                return type;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreNavigationConstraint.values()");
    }

    public int getValue() {
        return mValue;
    }
}
