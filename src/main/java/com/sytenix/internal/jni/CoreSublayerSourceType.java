/*
 * Maps native sublayer-source type codes -1 to 4 to constants and back. fromValue scans values()
 * linearly, so 0 gives MAPSUBLAYERSOURCE and 4 gives RASTERSUBLAYERSOURCE. Any code not listed,
 * such as 5, throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreSublayerSourceType {
    UNKNOWN(-1),

    MAPSUBLAYERSOURCE(0),

    TABLEQUERYSUBLAYERSOURCE(1),

    TABLEJOINSUBLAYERSOURCE(2),

    TABLESUBLAYERSOURCE(3),

    RASTERSUBLAYERSOURCE(4);

    private final int mValue;

    private CoreSublayerSourceType(int value) {
        mValue = value;
    }

    public static CoreSublayerSourceType fromValue(int value) {
        for (CoreSublayerSourceType item : CoreSublayerSourceType.values()) {
            if (value == item.mValue) return item;
        }

        throw new UnsupportedOperationException("Value " + value + " not found in CoreSublayerSourceType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
