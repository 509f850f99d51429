package com.sytenix.data

import com.sytenix.internal.jni.CoreArcGISFeature
import com.sytenix.internal.jni.CoreFeature
import com.sytenix.internal.jni.CoreFeatureObjectType
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Factory for Feature that can correctly convert a CoreFeature to its subclass.
 */
internal open class FeatureFactory : WrapperCachingFactory<CoreFeature, Feature>(::FeatureImpl) {
    /**
     * Create a Public Feature wrapper for a CoreFeature instance, with the Public Feature's class depending on the
     * CoreFeature's object type.
     */
    public override fun convertToPublic(coreObject: CoreFeature?): Feature? =
        when (val objectType: CoreFeatureObjectType? = coreObject?.objectType) {
            // The object type guarantees the cast, and `coreObject` is non-null on this branch.
            // Delegating makes ArcGISFeature objects get their subclass wrapper, not FeatureImpl.
            CoreFeatureObjectType.ARCGISFEATURE -> ArcGISFeature.Factory.convertToPublic(coreObject as CoreArcGISFeature)!!
            // Plain features are wrapped as FeatureImpl by the base caching factory.
            CoreFeatureObjectType.FEATURE -> super.convertToPublic(coreObject)
            // Unrecognised types and a null input both yield null.
            CoreFeatureObjectType.UNKNOWN,
            null -> null
        }
}
