/*
 * Maps the native integer codes for antialiasing levels to enum constants and back. fromValue
 * scans all constants and throws UnsupportedOperationException for a code with no match.
 */
package com.sytenix.internal.jni;

public enum CoreAntialiasingMode {

    NONE(0),
    FASTEST(1),
    FAST(2),
    NORMAL(3),
    BEST(4);

    private final int mValue;

    private CoreAntialiasingMode(int value) {
        mValue = value;
    }

    /**
     * For example, 3 returns NORMAL and 5 throws.
     */
    public static CoreAntialiasingMode fromValue(int value) {
        CoreAntialiasingMode result = null;
        for(CoreAntialiasingMode item : CoreAntialiasingMode.values()) {
            if(value == item.mValue) {
                result = item;
                break;
            }
        }
        if(result == null)
            throw new UnsupportedOperationException("Value " + value + " not found in CoreAntialiasingMode.values()");
        return result;
    }

    public int getValue() {
        return mValue;
    }

}
