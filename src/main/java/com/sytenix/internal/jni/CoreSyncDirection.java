/*
 * Sync direction codes 0 to 3 shared with native code; with no UNKNOWN member, fromValue throws
 * UnsupportedOperationException for any other code such as 4 or -1, while fromValue(3) returns
 * BIDIRECTIONAL.
 */
package com.sytenix.internal.jni;

public enum CoreSyncDirection {
    NONE(0),
    DOWNLOAD(1),
    UPLOAD(2),
    BIDIRECTIONAL(3);

    private final int mValue;

    CoreSyncDirection(int value) {
        this.mValue = value;
    }

    public static CoreSyncDirection fromValue(int value) {
        CoreSyncDirection newValue = null;
        for (CoreSyncDirection type : CoreSyncDirection.values()) {
            if (value == type.getValue()) {
                newValue = type;
                break;
            }
        }
        if (newValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSyncDirection.values()");
        }
        return newValue;
    }

    public int getValue() {
        return mValue;
    }
}
