package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreCurbApproach

/**
 * Represents the curb approach.
 */
sealed class CurbApproach(internal val coreCurbApproach: CoreCurbApproach) {

    /**
     * The vehicle can approach or depart a stop at curbs on either the right or left side of the vehicle.
     */
    object EitherSide : CurbApproach(CoreCurbApproach.EITHERSIDE)

    /**
     * The vehicle must approach or depart the stop from a curb on the left side of the vehicle.
     */
    object LeftSide : CurbApproach(CoreCurbApproach.LEFTSIDE)

    /**
     * The vehicle must approach or depart the stop from a curb on the right side of the vehicle.
     */
    object RightSide : CurbApproach(CoreCurbApproach.RIGHTSIDE)

    /**
     * The vehicle cannot make a u-turn to approach or depart the stop.
     */
    object NoUTurn : CurbApproach(CoreCurbApproach.NOUTURN)

    /**
     * Unknown curb approach.
     */
    object Unknown : CurbApproach(CoreCurbApproach.UNKNOWN)

    /**
     * Maps core values back to the shared singleton objects, so callers can compare results with
     * == or is.
     */
    public object Factory {

        /**
         * The when has a branch for every core constant and no else. Any new core value needs a
         * branch here to keep the when exhaustive.
         */
        fun convertToPublic(coreCurbApproach: CoreCurbApproach): CurbApproach =
            when (coreCurbApproach) {
                CoreCurbApproach.EITHERSIDE -> EitherSide
                CoreCurbApproach.LEFTSIDE -> LeftSide
                CoreCurbApproach.RIGHTSIDE -> RightSide
                CoreCurbApproach.NOUTURN -> NoUTurn
                CoreCurbApproach.UNKNOWN -> Unknown
            }
    }
}
