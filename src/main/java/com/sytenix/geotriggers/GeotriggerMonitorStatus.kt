package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreGeotriggerMonitorStatus

/**
 * Status of the Geotrigger Monitor.
 */
public sealed class GeotriggerMonitorStatus(internal val coreGeotriggerMonitorStatus: CoreGeotriggerMonitorStatus) {

    /**
     * Stopped GeotriggerMonitor status.
     */
    public object Stopped: GeotriggerMonitorStatus(CoreGeotriggerMonitorStatus.STOPPED)

    /**
     * Starting GeotriggerMonitor status.
     */
    public object Starting: GeotriggerMonitorStatus(CoreGeotriggerMonitorStatus.STARTING)

    /**
     * Started GeotriggerMonitor status.
     */
    public object Started: GeotriggerMonitorStatus(CoreGeotriggerMonitorStatus.STARTED)

    /**
     * Failed to Start GeotriggerMonitor status.
     */
    public object FailedToStart: GeotriggerMonitorStatus(CoreGeotriggerMonitorStatus.FAILEDTOSTART)

    /**
     * Factory companion object to convert the core [CoreGeotriggerMonitorStatus] into the corresponding [GeotriggerMonitorStatus] value.
     */
    internal object Factory {
        /**
         * The when has no else branch, so it must list every core status. A new core value will
         * not compile until it is mapped here. Each status maps to a singleton object, so statuses
         * can be compared by identity.
         */
        fun convertToPublic(coreGeotriggerMonitorStatus: CoreGeotriggerMonitorStatus): GeotriggerMonitorStatus {
            return when (coreGeotriggerMonitorStatus) {
                CoreGeotriggerMonitorStatus.STOPPED -> Stopped
                CoreGeotriggerMonitorStatus.STARTING -> Starting
                CoreGeotriggerMonitorStatus.STARTED -> Started
                CoreGeotriggerMonitorStatus.FAILEDTOSTART -> FailedToStart
            }
        }
    }
}
