package com.sytenix.data

import com.sytenix.internal.jni.CoreStatisticType

/**
 * The statistical type to apply to a query. Used with the onFieldName property of the
 * [StatisticDefinition].
 */
public sealed class StatisticType(internal val coreStatisticType: CoreStatisticType) {
    /**
     * Calculates the average of all values in a group.
     */
    public object Average : StatisticType(CoreStatisticType.AVERAGE)
    /**
     * Calculates the number of features in a group.
     */
    public object Count : StatisticType(CoreStatisticType.COUNT)
    /**
     * Finds the maximum value in a group.
     */
    public object Maximum : StatisticType(CoreStatisticType.MAXIMUM)
    /**
     * Finds the minimum value in a group.
     */
    public object Minimum : StatisticType(CoreStatisticType.MINIMUM)
    /**
     * Calculates the standard deviation in a group.
     */
    public object StandardDeviation : StatisticType(CoreStatisticType.STANDARDDEVIATION)
    /**
     * Adds all values together in a group.
     */
    public object Sum : StatisticType(CoreStatisticType.SUM)
    /**
     * Calculates the variance in a group.
     */
    public object Variance : StatisticType(CoreStatisticType.VARIANCE)

    /**
     * Core values map back to the shared singleton objects, so a value read back can be compared
     * directly with StatisticType.Sum and the others.
     */
    internal object Factory {
        /**
         * The when has no else branch, so it must list every CoreStatisticType entry; a new core
         * entry will not compile until a branch is added here.
         */
        fun convertToPublic(coreStatisticType: CoreStatisticType): StatisticType =
            when(coreStatisticType) {
                CoreStatisticType.AVERAGE -> Average
                CoreStatisticType.COUNT -> Count
                CoreStatisticType.MAXIMUM -> Maximum
                CoreStatisticType.MINIMUM -> Minimum
                CoreStatisticType.STANDARDDEVIATION -> StandardDeviation
                CoreStatisticType.SUM -> Sum
                CoreStatisticType.VARIANCE -> Variance
            }
    }
}
