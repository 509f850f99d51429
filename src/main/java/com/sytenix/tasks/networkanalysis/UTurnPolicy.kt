package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreUTurnPolicy

/**
 * Specifies U-Turn polices at junctions such as intersections and dead-ends.
 */
public sealed class UTurnPolicy(internal val coreUTurnPolicy: CoreUTurnPolicy) {
    /**
     * U-Turns are not allowed at any junctions.
     */
    public object NotAllowed : UTurnPolicy(CoreUTurnPolicy.NOTALLOWED)

    /**
     * U-Turns are allowed at dead-ends only.
     */
    public object AllowedAtDeadEnds : UTurnPolicy(CoreUTurnPolicy.ALLOWEDATDEADENDS)

    /**
     * U-Turns are allowed only at junctions where more than two streets meet.
     */
    public object AllowedAtIntersections : UTurnPolicy(CoreUTurnPolicy.ALLOWEDATINTERSECTIONS)

    /**
     * U-Turns are allowed at both dead-ends and more than two streets meet.
     */
    public object AllowedAtDeadEndsAndIntersections : UTurnPolicy(CoreUTurnPolicy.ALLOWEDATDEADENDSANDINTERSECTIONS)

    /**
     * Maps each core policy back to its singleton object, so a policy read from a TravelMode can
     * be compared by identity.
     */
    internal object Factory {
        fun convertToPublic(coreUTurnPolicy: CoreUTurnPolicy): UTurnPolicy {
            // The when has no else branch, so a new core policy must get a branch here before this
            // compiles.
            return when (coreUTurnPolicy) {
                CoreUTurnPolicy.NOTALLOWED -> NotAllowed
                CoreUTurnPolicy.ALLOWEDATDEADENDS -> AllowedAtDeadEnds
                CoreUTurnPolicy.ALLOWEDATINTERSECTIONS -> AllowedAtIntersections
                CoreUTurnPolicy.ALLOWEDATDEADENDSANDINTERSECTIONS -> AllowedAtDeadEndsAndIntersections
            }
        }
    }
}
