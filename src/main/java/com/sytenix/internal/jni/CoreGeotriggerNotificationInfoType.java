/*
 * Lists the native type codes of geotrigger notification info objects.
 * CoreGeotriggerNotificationInfo.createFromHandle converts the code with fromValue and picks the
 * wrapper subclass from the result.
 */
package com.sytenix.internal.jni;

/**
 * The type of geotrigger notification information.
 */
public enum CoreGeotriggerNotificationInfoType {
    /**
     * Notification information for a fence geotrigger.
     */
    FENCEGEOTRIGGERNOTIFICATIONINFO(0);

    private final int mValue;

    CoreGeotriggerNotificationInfoType(int value) {
        mValue = value;
    }

    /**
     * Searches values() in order: 0 gives FENCEGEOTRIGGERNOTIFICATIONINFO, and any other code
     * throws UnsupportedOperationException, so callers never receive null.
     */
    public static CoreGeotriggerNotificationInfoType fromValue(int value) {
        CoreGeotriggerNotificationInfoType returnValue = null;
        for (CoreGeotriggerNotificationInfoType candidateValue : CoreGeotriggerNotificationInfoType.values()) {
            if (value == candidateValue.mValue) {
                returnValue = candidateValue;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException(
                    "Value " + value + " not found in CoreGeotriggerNotificationInfoType.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return this.mValue;
    }
}
