package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreLocationStatus

/**
 * Represents possible status values of locating a facility or incident on the network.
 */
public sealed class LocationStatus(internal val coreLocationStatus: CoreLocationStatus) {

    /**
     * The Facility could not be not located within the search tolerance.
     */
    public object NotLocated : LocationStatus(CoreLocationStatus.NOTLOCATED)

    /**
     * The facility or incident was located on the specified side of the network source feature.
     * These are only generated if side of the edge was requested for the network analysis.
     *
     */
    public object OnClosest : LocationStatus(CoreLocationStatus.ONCLOSEST)

    /**
     * The facility or incident was located on the closest edge feature without respecting restriction policy.
     */
    public object OnClosestNotRestricted : LocationStatus(CoreLocationStatus.ONCLOSESTNOTRESTRICTED)

    /**
     * No accessible paths were found from this facility or incident.
     */
    public object NotReached : LocationStatus(CoreLocationStatus.NOTREACHED)

    internal object Factory {

        /**
         * All four core statuses are listed, so every value converts to its singleton and none
         * throws. A core status added without a branch stops compilation instead of producing an
         * unmapped value.
         */
        fun convertToPublic(coreLocationStatus: CoreLocationStatus): LocationStatus {
            return when (coreLocationStatus) {
                CoreLocationStatus.NOTLOCATED -> NotLocated
                CoreLocationStatus.ONCLOSEST -> OnClosest
                CoreLocationStatus.ONCLOSESTNOTRESTRICTED -> OnClosestNotRestricted
                CoreLocationStatus.NOTREACHED -> NotReached
            }
        }
    }
}
