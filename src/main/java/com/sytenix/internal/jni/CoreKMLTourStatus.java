package com.sytenix.internal.jni;

//! An enumeration of the possible states of a KML node tour.
public enum CoreKMLTourStatus {
    /**
     * These numbers must match the integers native code returns for a tour's status.
     */
    NOTINITIALIZED(0), //! Not initialized
    INITIALIZING(1), //! Initializing
    INITIALIZED(2), //! Initialized
    PLAYING(3), //! Playing
    PAUSED(4), //! Paused
    COMPLETED(5); //! Completed

    private final int mValue;

    private CoreKMLTourStatus(int value) {
        mValue = value;
    }

    /**
     * Linear search over the six constants. A value outside 0 to 5 throws
     * UnsupportedOperationException.
     */
    public static CoreKMLTourStatus fromValue(int value) {
        for (CoreKMLTourStatus status : CoreKMLTourStatus.values()) {
            if (status.mValue == value) {
                return status;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLTourStatus.values()");
    }

    public int getValue() {
        return mValue;
    }
}
