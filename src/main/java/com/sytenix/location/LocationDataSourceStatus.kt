package com.sytenix.location

import com.sytenix.internal.jni.CoreLocationDataSourceStatus

/**
 * Represents whether a location data source is stopped, starting, started, stopping, or failed to start.
 * Provides the CoreLocationDataSourceStatus enum as a Kotlin sealed class.
 *
 */
public sealed class LocationDataSourceStatus(internal val coreLocationDataSourceStatus: CoreLocationDataSourceStatus) {
    /**
     * Stopped.
     *
     */
    public object Stopped : LocationDataSourceStatus(CoreLocationDataSourceStatus.STOPPED)

    /**
     * Starting.
     *
     */
    public object Starting : LocationDataSourceStatus(CoreLocationDataSourceStatus.STARTING)

    /**
     * Started.
     *
     */
    public object Started : LocationDataSourceStatus(CoreLocationDataSourceStatus.STARTED)

    /**
     * Stopping.
     *
     */
    public object Stopping : LocationDataSourceStatus(CoreLocationDataSourceStatus.STOPPING)

    /**
     * Failed to start.
     *
     */
    public object FailedToStart : LocationDataSourceStatus(CoreLocationDataSourceStatus.FAILEDTOSTART)

    /**
     * Inverse of the constructor arguments above: each core status maps to the one object built
     * from it, so converting an object's coreLocationDataSourceStatus back here returns that same
     * object.
     */
    internal object Factory {
        /**
         * Converts a [CoreLocationDataSourceStatus] into a public consumable [LocationDataSourceStatus]
         */
        fun convertToPublic(
            coreLocationDataSourceStatus: CoreLocationDataSourceStatus
        ): LocationDataSourceStatus {
            // Exhaustive with no else branch; a new core status constant stops compilation here
            // until it is mapped.
            return when (coreLocationDataSourceStatus) {
                CoreLocationDataSourceStatus.STOPPED -> Stopped
                CoreLocationDataSourceStatus.STARTING -> Starting
                CoreLocationDataSourceStatus.STARTED -> Started
                CoreLocationDataSourceStatus.STOPPING -> Stopping
                CoreLocationDataSourceStatus.FAILEDTOSTART -> FailedToStart
            }
        }
    }
}
