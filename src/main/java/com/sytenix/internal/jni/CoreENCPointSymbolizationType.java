/*
 * Maps the two point symbolization choices to the ints exchanged with native code, and maps those
 * ints back.
 */
package com.sytenix.internal.jni;

public enum CoreENCPointSymbolizationType {
    PAPERCHART(1),
    SIMPLIFIED(2),
    ;

    public int getValue() {
        return mValue;
    }

    private final int mValue;

    private CoreENCPointSymbolizationType(int value) {
        mValue = value;
    }

    /**
     * Scans values() in order. An input of 2 returns SIMPLIFIED, while 0 throws
     * UnsupportedOperationException instead of returning null.
     */
    public static CoreENCPointSymbolizationType fromValue(int value) {
        CoreENCPointSymbolizationType result = null;
        for (CoreENCPointSymbolizationType curValue : values()) {
            if (value == curValue.getValue()) {
                result = curValue;
                break;
            }
        }
        if (result == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreENCPointSymbolizationType.values()");
        }
        return result;
    }
}
