/*
 * Maps the stroke cap style codes 0 to 2 to constants and back. fromValue does a linear search
 * over values() and throws UnsupportedOperationException for any other code, such as 3 or -1.
 */
package com.sytenix.internal.jni;

public enum CoreStrokeSymbolLayerCapStyle {
    BUTT(0),

    ROUND(1),

    SQUARE(2);

    private final int mValue;

    private CoreStrokeSymbolLayerCapStyle(int value) {
        mValue = value;
    }

    public static CoreStrokeSymbolLayerCapStyle fromValue(int value) {
        for (CoreStrokeSymbolLayerCapStyle item : CoreStrokeSymbolLayerCapStyle.values()) {
            if (value == item.mValue) return item;
        }

        throw new UnsupportedOperationException("Value " + value + " not found in CoreStrokeSymbolLayerCapStyle.values()");
    }

    public int getValue() {
        return mValue;
    }
}
