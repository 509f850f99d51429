/*
 * Maps mosaic method names to the fixed integers exchanged with native code, converting both ways
 * with fromValue and getValue.
 */
package com.sytenix.internal.jni;

public enum CoreMosaicMethod {

    NONE(0),

    CENTER(1),

    NORTHWEST(2),

    NADIR(3),

    VIEWPOINT(4),

    ATTRIBUTE(5),

    LOCKRASTER(6),

    SEAMLINE(7);

    private final int mValue;

    CoreMosaicMethod(int value) {
        mValue = value;
    }

    /**
     * Linear search over values(). For example, fromValue(3) returns NADIR, while an unmapped
     * value such as 8 throws UnsupportedOperationException instead of returning null.
     */
    public static CoreMosaicMethod fromValue(int value) {
        CoreMosaicMethod mosaicMethod = null;
        for (CoreMosaicMethod e : CoreMosaicMethod.values()) {
            if (value == e.mValue) {
                mosaicMethod = e;
                break;
            }
        }
        if (mosaicMethod == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreMosaicMethod.values()");
        }
        return mosaicMethod;
    }

    public int getValue() {
        return mValue;
    }
}
