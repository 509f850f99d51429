/*
 * Converts between the codes 0 and 1 and the two 3D line style constants. fromValue searches
 * values() in order and throws UnsupportedOperationException on any other code, such as 2.
 */
package com.sytenix.internal.jni;

public enum CoreStrokeSymbolLayerLineStyle3D {
    TUBE(0),

    STRIP(1);

    private final int mValue;

    private CoreStrokeSymbolLayerLineStyle3D(int value) {
        mValue = value;
    }

    public static CoreStrokeSymbolLayerLineStyle3D fromValue(int value) {
        for (CoreStrokeSymbolLayerLineStyle3D item : CoreStrokeSymbolLayerLineStyle3D.values()) {
            if (value == item.mValue) return item;
        }

        throw new UnsupportedOperationException("Value " + value + " not found in CoreStrokeSymbolLayerLineStyle3D.values()");
    }

    public int getValue() {
        return mValue;
    }
}
