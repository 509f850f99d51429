/*
 * Converts between the integer codes used across the native boundary and sync model constants: 0
 * NONE, 1 GEODATABASE, 2 LAYER.
 */
package com.sytenix.internal.jni;

public enum CoreSyncModel {
    NONE(0),
    GEODATABASE(1),
    LAYER(2);

    private final int mValue;

    private CoreSyncModel(int value) {
        this.mValue = value;
    }

    /**
     * Linear search over the constants, so for example 2 returns LAYER. Any code other than 0, 1
     * or 2 throws UnsupportedOperationException instead of returning null.
     */
    public static CoreSyncModel fromValue(int value) {
        CoreSyncModel coreSyncModel = null;
        for (CoreSyncModel candidate : CoreSyncModel.values()) {
            if (value != candidate.mValue) continue;
            coreSyncModel = candidate;
            break;
        }
        if (coreSyncModel == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSyncModel.values()");
        }
        return coreSyncModel;
    }

    public int getValue() {
        return this.mValue;
    }
}
