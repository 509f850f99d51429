package com.sytenix.internal.jni;

/**
 * The status of the geotrigger monitor.
 */
public enum CoreGeotriggerMonitorStatus {
    /**
     * Indicates the geotrigger monitor is stopped.
     */
    STOPPED(0),
    /**
     * Indicates the geotrigger monitor is starting.
     */
    STARTING(1),
    /**
     * Indicates the geotrigger monitor has started.
     */
    STARTED(2),
    /**
     * Indicates the geotrigger monitor failed to start.
     */
    FAILEDTOSTART(3);

    /**
     * Codes 0 to 3 mirror the native status values. getStatus and the status callback both convert
     * through fromValue, so these codes must stay in step with the native side.
     */
    private final int mValue;

    CoreGeotriggerMonitorStatus(int value) {
        mValue = value;
    }

    public static CoreGeotriggerMonitorStatus fromValue(int value) {
        CoreGeotriggerMonitorStatus returnValue = null;
        for (CoreGeotriggerMonitorStatus candidateValue : CoreGeotriggerMonitorStatus.values()) {
            if (value == candidateValue.mValue) {
                returnValue = candidateValue;
                break;
            }
        }
        // An unknown code, for example 4, throws instead of returning null.
        if (returnValue == null) {
            throw new UnsupportedOperationException(
                    "Value " + value + " not found in CoreGeotriggerMonitorStatus.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return this.mValue;
    }
}
