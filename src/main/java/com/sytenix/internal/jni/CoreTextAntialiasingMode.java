/*
 * Converts between integer codes and text antialiasing modes: 0 NONE, 1 NORMAL, 2 FORCE. getValue
 * turns a constant back into its code.
 */
package com.sytenix.internal.jni;

public enum CoreTextAntialiasingMode {
    NONE(0),
    NORMAL(1),
    FORCE(2);

    /**
     * Integer code exchanged with native code for this mode.
     */
    private final int mValue;

    private CoreTextAntialiasingMode(int value) {
        this.mValue = value;
    }

    /**
     * Linear search over the three constants. For example, fromValue(2) returns FORCE, while
     * fromValue(5) finds no match and throws UnsupportedOperationException.
     */
    public static CoreTextAntialiasingMode fromValue(int value) {
        CoreTextAntialiasingMode coreTextAntialiasingMode = null;
        for (CoreTextAntialiasingMode candidate : CoreTextAntialiasingMode.values()) {
            if (value != candidate.mValue) continue;
            coreTextAntialiasingMode = candidate;
            break;
        }
        if (coreTextAntialiasingMode == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreTextAntialiasingMode.values()");
        }
        return coreTextAntialiasingMode;
    }

    public int getValue() {
        return this.mValue;
    }
}
