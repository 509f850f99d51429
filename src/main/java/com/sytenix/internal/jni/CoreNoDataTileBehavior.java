/*
 * Pairs each constant with an integer code for the native layer, with UNKNOWN at -1 and the others
 * at 0 to 2. fromValue scans values() for the code and throws UnsupportedOperationException for
 * anything not listed.
 */
package com.sytenix.internal.jni;

public enum CoreNoDataTileBehavior {

    UNKNOWN(-1),

    UPSAMPLE(0),

    BLANK(1),

    SHOW(2);


    private final int mValue;

    private CoreNoDataTileBehavior(int value) {
        mValue = value;
    }

    public static CoreNoDataTileBehavior fromValue(int value) {
        for (CoreNoDataTileBehavior type : CoreNoDataTileBehavior.values()) {
            if (value == type.mValue) {
                return type;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreNoDataTileBehavior.values()");
    }

    public int getValue() {
        return mValue;
    }
}
