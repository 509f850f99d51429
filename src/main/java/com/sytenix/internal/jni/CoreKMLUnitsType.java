/*
 * Maps the native integer codes 0, 1 and 2 to fraction, pixel and inset-pixel units, and back.
 */
package com.sytenix.internal.jni;

public enum CoreKMLUnitsType {
    FRACTION(0), //! Fraction
    PIXELS(1), //! Pixels
    INSETPIXELS(2); //! Inset pixels

    private final int mValue;

    private CoreKMLUnitsType(int value) {
        mValue = value;
    }

    /**
     * Linear scan over the constants; any code outside 0 to 2, such as 3, throws
     * UnsupportedOperationException.
     */
    public static CoreKMLUnitsType fromValue(int value) {
        for (CoreKMLUnitsType type : CoreKMLUnitsType.values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLUnitsType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
