/*
 * Pairs each constant with an integer code for the native layer, where UNKNOWN uses -1 rather than
 * 0. fromValue scans values() for a matching code, so -1, 0 and 1 resolve while a code such as 2
 * throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreNetworkDirectionsSupport {

    UNKNOWN(-1),

    UNSUPPORTED(0),

    SUPPORTED(1);


    private final int mValue;

    private CoreNetworkDirectionsSupport(int value) {
        mValue = value;
    }

    public static CoreNetworkDirectionsSupport fromValue(int value) {
        for (CoreNetworkDirectionsSupport type : CoreNetworkDirectionsSupport.values()) {
            if (value == type.mValue) {
                return type;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreNetworkDirectionsSupport.values()");
    }

    public int getValue() {
        return mValue;
    }
}
