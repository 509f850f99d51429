/*
 * Pairs each of three core nearest-neighbor result values with a singleton public subclass that
 * keeps its core value for passing back to native code, while Factory.convertToPublic maps a core
 * value to its singleton.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityNearestNeighborResult

/**
 * Describes the expected result type of [com.sytenix.utilitynetworks.UtilityNearestNeighbor].
 */
public sealed class UtilityNearestNeighborResult(
    internal val coreUtilityNearestNeighborResult: CoreUtilityNearestNeighborResult
) {
    object NotApplicable : UtilityNearestNeighborResult(CoreUtilityNearestNeighborResult.NOTAPPLICABLE)

    object AllRequestedNeighborsFound : UtilityNearestNeighborResult(CoreUtilityNearestNeighborResult.ALLREQUESTEDNEIGHBORSFOUND)

    object FewerNeighborsFound :
        UtilityNearestNeighborResult(CoreUtilityNearestNeighborResult.FEWERNEIGHBORSFOUND)

    internal object Factory {
        /**
         * The when has no else branch, so it must cover every core value; a new core value fails
         * compilation until a branch is added here.
         */
        fun convertToPublic(coreUtilityNearestNeighborResult: CoreUtilityNearestNeighborResult): UtilityNearestNeighborResult =
            when (coreUtilityNearestNeighborResult) {
                CoreUtilityNearestNeighborResult.NOTAPPLICABLE -> NotApplicable
                CoreUtilityNearestNeighborResult.ALLREQUESTEDNEIGHBORSFOUND -> AllRequestedNeighborsFound
                CoreUtilityNearestNeighborResult.FEWERNEIGHBORSFOUND -> FewerNeighborsFound
            }
    }
}
