package com.sytenix.internal.jni;

/**
 * CoreSurfacePlacement enum.
 * <p>
 * Describes the placement of geometries on a surface.
 * <p>
 * Core API layer: interface to native layer.
 */
public enum CoreSurfacePlacement {
    /**
     * Each number is the integer code exchanged with native code. Changing a code breaks fromValue
     * and getValue on both sides.
     */
    DRAPEDBILLBOARDED(0),
    ABSOLUTE(1),
    RELATIVE(2),
    RELATIVETOSCENE(3),
    DRAPEDFLAT(4);

    private final int mValue;

    CoreSurfacePlacement(int value) {
        mValue = value;
    }

    // Get the CoreSurfacePlacement Java enum value for the given integer value.
    public static CoreSurfacePlacement fromValue(int value) {
        for (CoreSurfacePlacement i : values()) {
            if (value == i.mValue) {
                return i;
            }
        }

        // An integer with no matching constant throws instead of returning null.
        throw new UnsupportedOperationException(
                "Value " + value + " not found in CoreSurfacePlacement.values()");
    }

    // Get the integer value for this CoreSurfacePlacement Java object.
    public int getValue() {
        return mValue;
    }
}
