package com.sytenix.internal.jni;

/**
 * CoreSymbolAngleAlignment enum.
 * <p>
 * Determines the alignment of a symbol angle.
 * <p>
 * Core API layer: interface to native layer.
 */
public enum CoreSymbolAngleAlignment {
    /**
     * The numbers are the integer codes shared with native code, as used by fromValue and
     * getValue.
     */
    MAP(0),
    SCREEN(1);

    private final int mValue;

    CoreSymbolAngleAlignment(int value) {
        mValue = value;
    }

    // Get the CoreSymbolAngleAlignment Java enum value for the given integer value.
    public static CoreSymbolAngleAlignment fromValue(int value) {
        for (CoreSymbolAngleAlignment i : values()) {
            if (value == i.mValue) {
                return i;
            }
        }

        // An unknown code throws rather than returning null.
        throw new UnsupportedOperationException(
                "Value " + value + " not found in CoreSymbolAngleAlignment.values()");
    }

    // Get the integer value for this CoreSymbolAngleAlignment Java object.
    public int getValue() {
        return mValue;
    }
}
