/*
 * Maps native integer codes to symbol style kinds; fromValue scans values() and throws
 * UnsupportedOperationException for codes it lacks, so fromValue(1) gives SYMBOLSTYLE,
 * fromValue(-1) gives UNKNOWN and fromValue(2) throws.
 */
package com.sytenix.internal.jni;

public enum CoreSymbolStyleType {
    UNKNOWN(-1),
    DICTIONARYSYMBOLSTYLE(0),
    SYMBOLSTYLE(1);

    private final int mValue;

    CoreSymbolStyleType(int value) {
        this.mValue = value;
    }

    public static CoreSymbolStyleType fromValue(int value) {
        CoreSymbolStyleType newValue = null;
        for (CoreSymbolStyleType type : CoreSymbolStyleType.values()) {
            if (value == type.getValue()) {
                newValue = type;
                break;
            }
        }
        if (newValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolStyleType.values()");
        }
        return newValue;
    }

    public int getValue() {
        return mValue;
    }
}
