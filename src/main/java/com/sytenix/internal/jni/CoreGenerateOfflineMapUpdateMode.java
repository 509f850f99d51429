package com.sytenix.internal.jni;

/**
 * Internal: Options for updating the offline map
 */
public enum CoreGenerateOfflineMapUpdateMode {

    /**
     * Sync with feature service
     */
    SYNCWITHFEATURESERVICES(0),

    /**
     * No updates
     */
    NOUPDATES(1);

    /**
     * The int exchanged with native code. fromValue matches on it, not on the ordinal, so
     * reordering is harmless as long as values stay the same.
     */
    private final int mValue;

    CoreGenerateOfflineMapUpdateMode(int value) {
        mValue = value;
    }

    /**
     * Returns the int value of this enum constant.
     * <p>
     * To find the corresponding enum constant from a value,
     * use {@link CoreGenerateOfflineMapUpdateMode#fromValue}.
     */
    public int getValue() {
        return mValue;
    }

    /**
     * Returns the enum constant with const int value equal to {@code value}.
     * Throws an UnsupportedOperationException if no constant exists for the value.
     */
    public static CoreGenerateOfflineMapUpdateMode fromValue(int value) {
        CoreGenerateOfflineMapUpdateMode finalValue = null;
        for (CoreGenerateOfflineMapUpdateMode e : values()) {
            if (value == e.mValue) {
                finalValue = e;
                break;
            }
        }
        // Any int other than 0 or 1 reaches this point and throws UnsupportedOperationException.
        if (finalValue == null)
            throw new UnsupportedOperationException(
                    "Value " + value + " not found in CoreGenerateOfflineMapUpdateMode.values()");
        return finalValue;
    }
}
