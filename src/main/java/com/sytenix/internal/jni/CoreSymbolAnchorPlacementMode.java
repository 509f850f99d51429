package com.sytenix.internal.jni;

/**
 * CoreSymbolAnchorPlacementMode enum.
 * <p>
 * Describes the placement of the symbol anchor.
 * <p>
 * Core API layer: interface to native layer.
 */
public enum CoreSymbolAnchorPlacementMode {
    /**
     * The numbers are the integer codes shared with native code, as used by fromValue and
     * getValue.
     */
    RELATIVE(0),
    ABSOLUTE(1);

    private final int mValue;

    CoreSymbolAnchorPlacementMode(int value) {
        mValue = value;
    }

    // Get the CoreSymbolAnchorPlacementMode Java enum value for the given integer value.
    public static CoreSymbolAnchorPlacementMode fromValue(int value) {
        for (CoreSymbolAnchorPlacementMode i : values()) {
            if (value == i.mValue) {
                return i;
            }
        }

        // An unknown code throws rather than returning null.
        throw new UnsupportedOperationException(
                "Value " + value + " not found in CoreSymbolAnchorPlacementMode.values()");
    }

    // Get the integer value for this CoreSymbolAnchorPlacementMode Java object.
    public int getValue() {
        return mValue;
    }
}
