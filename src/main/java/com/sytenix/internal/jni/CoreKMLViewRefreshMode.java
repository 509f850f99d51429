package com.sytenix.internal.jni;

//! An enumeration of KML view refresh modes.
public enum CoreKMLViewRefreshMode {
    NEVER(0), //! Never
    ONSTOP(1), //! On stop
    ONREQUEST(2), //! On request
    ONREGION(3); //! On region

    private final int mValue;

    private CoreKMLViewRefreshMode(int value) {
        mValue = value;
    }

    /**
     * Only 0 to 3 match. Any other value throws UnsupportedOperationException instead of returning
     * null.
     */
    public static CoreKMLViewRefreshMode fromValue(int value) {
        for (CoreKMLViewRefreshMode mode : CoreKMLViewRefreshMode.values()) {
            if (mode.mValue == value) {
                return mode;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLViewRefreshMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
