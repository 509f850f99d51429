package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreBarrierType

/**
 * Describes the configuration of a barrier.
 */
public sealed class BarrierType(internal val coreBarrierType: CoreBarrierType) {

    /**
     * A barrier that restricts traversal.
     */
    public object Restriction : BarrierType(CoreBarrierType.RESTRICTION)

    /**
     * A barrier that adjusts the traversal cost.
     */
    public object CostAdjustment : BarrierType(CoreBarrierType.COSTADJUSTMENT)

    public object Factory {

        /**
         * Every CoreBarrierType constant needs a branch because there is no else. Each one returns
         * the singleton object built from the same constant.
         */
        public fun convertToPublic(coreBarrierType: CoreBarrierType): BarrierType {
            return when (coreBarrierType) {
                CoreBarrierType.RESTRICTION -> Restriction
                CoreBarrierType.COSTADJUSTMENT -> CostAdjustment
            }
        }
    }
}
