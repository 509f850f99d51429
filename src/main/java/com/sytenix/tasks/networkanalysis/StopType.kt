package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreStopType

/**
 * Defines the types for defining stops on a route.
 */
public sealed class StopType(internal val coreStopType: CoreStopType) {
    /**
     * Stop a vehicle at a location to pick up or drop off.
     */
    public object Stop : StopType(CoreStopType.STOP)

    /**
     * Waypoint the vehicle stops at as a part of a longer trip.
     */
    public object Waypoint : StopType(CoreStopType.WAYPOINT)

    /**
     * The vehicle takes a break at this stop.
     */
    public object RestBreak : StopType(CoreStopType.RESTBREAK)

    /**
     * Maps each core stop type back to the shared singleton object, so callers can compare stop
     * types by identity.
     */
    internal object Factory {
        fun convertToPublic(coreStopType: CoreStopType): StopType {
            // The when has no else branch, so a new core constant fails to compile here until it
            // gets its own branch.
            return when (coreStopType) {
                CoreStopType.STOP -> Stop
                CoreStopType.WAYPOINT -> Waypoint
                CoreStopType.RESTBREAK -> RestBreak
            }
        }
    }

}
