/*
 * Converts between native integer codes and the enter/exit spatial rules: fromValue returns the
 * matching constant, so 1 gives ENTERCONTAINSANDEXITDOESNOTCONTAIN, and throws
 * UnsupportedOperationException for codes outside 0 to 2.
 */
package com.sytenix.internal.jni;

public enum CoreFenceEnterExitSpatialRelationship {
    ENTERINTERSECTSANDEXITDOESNOTINTERSECT(0),
    ENTERCONTAINSANDEXITDOESNOTCONTAIN(1),
    ENTERCONTAINSANDEXITDOESNOTINTERSECT(2);

    private final int mValue;

    private CoreFenceEnterExitSpatialRelationship(int value) {
        mValue = value;
    }

    public static CoreFenceEnterExitSpatialRelationship fromValue(int value) {
        for (CoreFenceEnterExitSpatialRelationship currentValue : CoreFenceEnterExitSpatialRelationship.values()) {
            if (value == currentValue.mValue) {
                return currentValue;
            }
        }

        throw new UnsupportedOperationException("Value " + value + " not found in CoreFenceEnterExitSpatialRelationship.values()");
    }

    public int getValue() {
        return mValue;
    }
}
