/*
 * Maps the integer type codes reported by the native layer to geotrigger feed kinds.
 * CoreGeotriggerFeed.createFromHandle calls fromValue to choose which wrapper subclass to build.
 */
package com.sytenix.internal.jni;

/**
 * The type of geotrigger feed.
 */
public enum CoreGeotriggerFeedType {
    /**
     * A location geotrigger feed.
     */
    LOCATIONGEOTRIGGERFEED(0);

    private final int mValue;

    CoreGeotriggerFeedType(int value) {
        mValue = value;
    }

    /**
     * Searches values() in order for a matching code, so 0 yields LOCATIONGEOTRIGGERFEED. Any
     * other code, such as 1, throws UnsupportedOperationException instead of returning null.
     */
    public static CoreGeotriggerFeedType fromValue(int value) {
        CoreGeotriggerFeedType returnValue = null;
        for (CoreGeotriggerFeedType candidateValue : CoreGeotriggerFeedType.values()) {
            if (value == candidateValue.mValue) {
                returnValue = candidateValue;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException(
                    "Value " + value + " not found in CoreGeotriggerFeedType.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return this.mValue;
    }
}
