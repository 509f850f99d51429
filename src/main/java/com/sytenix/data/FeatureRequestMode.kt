package com.sytenix.data

import com.sytenix.internal.jni.CoreFeatureRequestMode

/**
 * How the feature tables of a map request their features from the service.
 */
public sealed class FeatureRequestMode(internal val coreFeatureRequestMode: CoreFeatureRequestMode) {

    /**
     * The mode is not set.
     */
    public object Undefined : FeatureRequestMode(CoreFeatureRequestMode.UNDEFINED)

    /**
     * Features are requested as the map is navigated and kept in a local cache.
     */
    public object OnInteractionCache : FeatureRequestMode(CoreFeatureRequestMode.ONINTERACTIONCACHE)

    /**
     * Features are requested as the map is navigated and not cached.
     */
    public object OnInteractionNoCache : FeatureRequestMode(CoreFeatureRequestMode.ONINTERACTIONNOCACHE)

    /**
     * Features are requested only when the table is populated explicitly.
     */
    public object ManualCache : FeatureRequestMode(CoreFeatureRequestMode.MANUALCACHE)

    internal companion object Factory {
        /**
         * The public mode for [coreFeatureRequestMode].
         */
        fun convertToPublic(coreFeatureRequestMode: CoreFeatureRequestMode): FeatureRequestMode =
            when (coreFeatureRequestMode) {
                CoreFeatureRequestMode.UNDEFINED -> Undefined
                CoreFeatureRequestMode.ONINTERACTIONCACHE -> OnInteractionCache
                CoreFeatureRequestMode.ONINTERACTIONNOCACHE -> OnInteractionNoCache
                CoreFeatureRequestMode.MANUALCACHE -> ManualCache
            }
    }
}
