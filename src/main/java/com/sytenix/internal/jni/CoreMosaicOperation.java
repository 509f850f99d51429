/*
 * Maps mosaic operation names to the fixed integers exchanged with native code, converting both
 * ways with fromValue and getValue.
 */
package com.sytenix.internal.jni;

public enum CoreMosaicOperation {

    FIRST(0),

    LAST(1),

    MIN(2),

    MAX(3),

    MEAN(4),

    BLEND(5),

    SUM(6);

    private final int mValue;

    CoreMosaicOperation(int value) {
        mValue = value;
    }

    /**
     * Linear search over values(). For example, fromValue(4) returns MEAN, while any integer
     * outside 0 to 6 throws UnsupportedOperationException instead of returning null.
     */
    public static CoreMosaicOperation fromValue(int value) {
        CoreMosaicOperation mosaicOperation = null;
        for (CoreMosaicOperation e : CoreMosaicOperation.values()) {
            if (value == e.mValue) {
                mosaicOperation = e;
                break;
            }
        }
        if (mosaicOperation == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreMosaicOperation.values()");
        }
        return mosaicOperation;
    }

    public int getValue() {
        return mValue;
    }
}
