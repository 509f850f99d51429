package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTierType

/** Defines the type of a utility tier. */
public sealed class UtilityTierType(
    internal val coreUtilityTierType: CoreUtilityTierType
) {

    /** Tiers are connected through the graph and may not have geometric relationships. */
    public object Hierarchical : UtilityTierType(CoreUtilityTierType.HIERARCHICAL)

    /** Tiers are connected by geography and the connectivity is derived from geometric containment relationships. The
     * relationship requires one tier with a high rank and another with a lower rank to determine how they can connect.
     */
    public object Partitioned : UtilityTierType(CoreUtilityTierType.PARTITIONED)

    /**
     * This class provides a factory method for [converting][convertToPublic] an internal
     * [CoreUtilityTierType] to an [UtilityTierType] instance.
     */
    public object Factory {
        /**
         * Results are the singleton objects, so equality by identity holds. With no else branch,
         * every core value must appear in the when.
         */
        public fun convertToPublic(coreUtilityTierType: CoreUtilityTierType): UtilityTierType =
            when (coreUtilityTierType) {
                CoreUtilityTierType.HIERARCHICAL -> Hierarchical
                CoreUtilityTierType.PARTITIONED -> Partitioned
            }
    }
}
