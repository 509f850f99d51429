package com.sytenix.internal.jni;

/**
 * Internal: Options for excluding features in a layer query
 */
public enum CoreGenerateLayerQueryOption {

    /**
     * return all features with no filtering applied
     */
    ALL(0),

    /**
     * return only relationship rules
     */
    NONE(1),

    /**
     * return only records subject to the filter
     */
    USEFILTER(2);

    /**
     * The int exchanged with native code. fromValue matches on it, not on the ordinal, so
     * constants may be reordered as long as their values stay the same.
     */
    private final int mValue;

    CoreGenerateLayerQueryOption(int value) {
        mValue = value;
    }

    /**
     * Returns the int value of this enum constant.
     * <p>
     * To find the corresponding enum constant from a value,
     * use {@link CoreGenerateLayerQueryOption#fromValue}.
     */
    public int getValue() {
        return mValue;
    }

    /**
     * Returns the enum constant with const int value equal to {@code value}.
     * Throws an UnsupportedOperationException if no constant exists for the value.
     */
    public static CoreGenerateLayerQueryOption fromValue(int value) {
        CoreGenerateLayerQueryOption finalValue = null;
        // Linear scan over the constants; the first match wins, so a duplicated value would always
        // resolve to the earlier constant.
        for (CoreGenerateLayerQueryOption e : values()) {
            if (value == e.mValue) {
                finalValue = e;
                break;
            }
        }
        if (finalValue == null)
            throw new UnsupportedOperationException(
                    "Value " + value + " not found in CoreGenerateLayerQueryOption.values()");
        return finalValue;
    }
}
