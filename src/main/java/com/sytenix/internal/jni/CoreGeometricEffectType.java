/*
 * Maps geometric effect kinds to the integer codes that native calls return, with -1 standing for
 * UNKNOWN.
 */
package com.sytenix.internal.jni;

public enum CoreGeometricEffectType {
    UNKNOWN(-1),
    DASHGEOMETRICEFFECT(0);   

    private final int mValue;

    CoreGeometricEffectType(int value) {
        this.mValue = value;
    }

    /**
     * Linear search over the constants; for example 0 gives DASHGEOMETRICEFFECT, -1 gives UNKNOWN,
     * and 1 throws UnsupportedOperationException.
     */
    public static CoreGeometricEffectType fromValue(int value) {
        CoreGeometricEffectType enumValue = null;
        for (CoreGeometricEffectType currentValue : CoreGeometricEffectType.values()) {
            if (value == currentValue.mValue) {
                enumValue = currentValue;
                break;
            }
        }
        if (enumValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreGeometricEffectType.values()");
        }
        return enumValue;
    }

    public int getValue() {
        return mValue;
    }
}
