/*
 * Maps native color type codes to enum constants; fromValue scans values() and returns the match,
 * so -1 gives UNKNOWN, while a code with no constant, such as 5, throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreColorType {
    UNKNOWN(-1),
    /** Colors represented as RGB colors */
    RGBCOLOR(0);

    private final int mValue;

    private CoreColorType(int value) {
        mValue = value;
    }

    public static CoreColorType fromValue(int value) {
        CoreColorType found = null;
        for (CoreColorType o : CoreColorType.values()) {
            if (value == o.mValue) {
                found = o;
                break;
            }
        }
        if (found == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreColorType.values()");
        }
        return found;
    }

    public int getValue() {
        return mValue;
    }
}
