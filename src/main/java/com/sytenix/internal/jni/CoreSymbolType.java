/*
 * Enumerates symbol kinds with the integer codes exchanged with native code: -1 for UNKNOWN and 0
 * through 13 for the rest, in declaration order.
 */
package com.sytenix.internal.jni;

public enum CoreSymbolType {
    UNKNOWN(-1),
    SIMPLEFILLSYMBOL(0),
    SIMPLELINESYMBOL(1),
    SIMPLEMARKERSYMBOL(2),
    PICTUREMARKERSYMBOL(3),
    TEXTSYMBOL(4),
    SIMPLEMARKERSCENESYMBOL(5),
    MODELSCENESYMBOL(6),
    DISTANCECOMPOSITESCENESYMBOL(7),
    UNSUPPORTEDSYMBOL(8),
    COMPOSITESYMBOL(9),
    PICTUREFILLSYMBOL(10),
    MULTILAYERPOINTSYMBOL(11),
    MULTILAYERPOLYLINESYMBOL(12),
    MULTILAYERPOLYGONSYMBOL(13);

    private final int mValue;

    CoreSymbolType(int value) {
        this.mValue = value;
    }

    /**
     * Linear search over values(); a code outside -1..13, for example 14, throws
     * UnsupportedOperationException and is not mapped to UNKNOWN or UNSUPPORTEDSYMBOL.
     */
    public static CoreSymbolType fromValue(int value) {
        CoreSymbolType newValue = null;
        for (CoreSymbolType type : CoreSymbolType.values()) {
            if (value == type.getValue()) {
                newValue = type;
                break;
            }
        }
        if (newValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolType.values()");
        }
        return newValue;
    }

    public int getValue() {
        return mValue;
    }
}
