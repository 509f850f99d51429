package com.sytenix.data

import com.sytenix.internal.jni.CoreFeatureObjectType

/**
 * Describes what type of Feature subclass is represented by a CoreFeature object.
 */
public sealed class FeatureObjectType private constructor(internal val coreFeatureObjectType: CoreFeatureObjectType) {
    /**
     * The CoreFeature is not associated with a recognized type.
     */
    public object Unknown : FeatureObjectType(CoreFeatureObjectType.UNKNOWN)

    /**
     * Represents an sytenix.data.ArcGISFeature.
     */
    public object ArcGISFeature : FeatureObjectType(CoreFeatureObjectType.ARCGISFEATURE)

    /**
     * Represents an com.sytenix.data.Feature.
     */
    public object Feature : FeatureObjectType(CoreFeatureObjectType.FEATURE)



    /**
     * Factory capable of converting coreFeatureObjectType instances into public FeatureObjectType instances.
     */
    internal object Factory {
        /**
         * An exhaustive `when` with no `else`. A new CoreFeatureObjectType constant stops this
         * compiling until it is mapped here. Each core value maps to exactly one singleton, so
         * identity comparison of results is reliable.
         */
        fun convertToPublic(coreFeatureObjectType: CoreFeatureObjectType): FeatureObjectType =
            when (coreFeatureObjectType) {
                CoreFeatureObjectType.UNKNOWN -> Unknown
                CoreFeatureObjectType.ARCGISFEATURE -> ArcGISFeature
                CoreFeatureObjectType.FEATURE -> Feature
            }
    }
}
