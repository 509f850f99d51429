/*
 * Converts between native integer codes and feature tiling modes: fromValue returns the constant
 * with the matching code (0 gives ENABLEDWHENSUPPORTED, 2 gives
 * ENABLEDWITHFULLRESOLUTIONWHENSUPPORTED) and throws UnsupportedOperationException for any other
 * code.
 */
package com.sytenix.internal.jni;

public enum CoreFeatureTilingMode {
    ENABLEDWHENSUPPORTED(0),
    DISABLED(1),
    ENABLEDWITHFULLRESOLUTIONWHENSUPPORTED(2);

    private final int mValue;

    private CoreFeatureTilingMode(int value) {
        mValue = value;
    }

    public static CoreFeatureTilingMode fromValue(int value) {
        for (CoreFeatureTilingMode currentValue : CoreFeatureTilingMode.values()) {
            if (value == currentValue.mValue) {
                return currentValue;
            }
        }

        throw new UnsupportedOperationException("Value " + value + " not found in CoreFeatureTilingMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
