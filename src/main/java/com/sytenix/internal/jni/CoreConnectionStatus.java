/*
 * Mirrors native connection states as codes 0 to 3, in the order disconnected, connecting,
 * connected, failed. fromValue returns the constant whose code matches and throws
 * UnsupportedOperationException otherwise, so a native code of 4 or -1 raises an exception instead
 * of yielding null.
 */
package com.sytenix.internal.jni;

public enum CoreConnectionStatus {
    /** Disconnected */
    DISCONNECTED(0),
    /** Connecting */
    CONNECTING(1),
    /** Connected */
    CONNECTED(2),
    /** Failed */
    FAILED(3);

    private final int mValue;

    private CoreConnectionStatus(int value) {
        mValue = value;
    }

    public static CoreConnectionStatus fromValue(int value) {
        CoreConnectionStatus found = null;
        for (CoreConnectionStatus o : CoreConnectionStatus.values()) {
            if (value == o.mValue) {
                found = o;
                break;
            }
        }
        if (found == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreConnectionStatus.values()");
        }
        return found;
    }

    public int getValue() {
        return mValue;
    }
}
