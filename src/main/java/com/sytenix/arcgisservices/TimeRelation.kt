package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreTimeRelation

/**
 * Specifies the temporal relationship between intervals.
 */
public sealed class TimeRelation(internal val coreTimeRelation: CoreTimeRelation) {

    /**
     * An unknown time relation.
     */
    public object Unknown : TimeRelation(CoreTimeRelation.UNKNOWN)

    /**
     * One time interval overlaps the other.
     */
    public object Overlaps : TimeRelation(CoreTimeRelation.OVERLAPS)

    /**
     * The start of one time interval occurs after the start of the other interval
     * and overlaps its end.
     */
    public object AfterStartOverlapsEnd : TimeRelation(CoreTimeRelation.AFTERSTARTOVERLAPSEND)

    /**
     * One time interval overlaps the start of the other interval and ends within it.
     */
    public object OverlapsStartWithinEnd : TimeRelation(CoreTimeRelation.OVERLAPSSTARTWITHINEND)

    public object Factory {
        /**
         * Returns the shared singleton for each core value, with Unknown mapped like any other
         * value.
         */
        public fun convertToPublic(coreTimeRelation: CoreTimeRelation): TimeRelation {
            // The when has no else branch and must cover every core value, so adding a core
            // relation breaks compilation until it is mapped here.
            return when (coreTimeRelation) {
                CoreTimeRelation.UNKNOWN -> Unknown
                CoreTimeRelation.OVERLAPS -> Overlaps
                CoreTimeRelation.AFTERSTARTOVERLAPSEND -> AfterStartOverlapsEnd
                CoreTimeRelation.OVERLAPSSTARTWITHINEND -> OverlapsStartWithinEnd
            }
        }
    }
}
