/*
 * Pairs each constant with a fixed integer code for the native layer. fromValue turns a code back
 * into its constant by scanning values() in order, and it throws UnsupportedOperationException for
 * any code outside 0 to 6.
 */
package com.sytenix.internal.jni;

public enum CoreNMEAGNSSSystem {

    UNKNOWN(0),

    GPS(1),

    GLONASS(2),

    GALILEO(3),

    BDS(4),

    QZSS(5),

    NAVIC(6);


    private final int mValue;

    private CoreNMEAGNSSSystem(int value) {
        mValue = value;
    }

    public static CoreNMEAGNSSSystem fromValue(int value) {
        for (CoreNMEAGNSSSystem type : CoreNMEAGNSSSystem.values()) {
            if (value == type.mValue) {
                return type;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreNMEAGNSSSystem.values()");
    }

    public int getValue() {
        return mValue;
    }
}
