package com.sytenix.mapping.layers

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreOGCFeatureServiceInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Provides metadata for an OGC feature service.
 */
public class OgcFeatureServiceInfo(internal val coreOgcFeatureServiceInfo: CoreOGCFeatureServiceInfo) {
    /**
     * The description of the feature service.
     */
    public val description: String
        get() = coreOgcFeatureServiceInfo.description

    /**
     * The feature collection information for the service.
     */
    public val featureCollectionInfos: List<OgcFeatureCollectionInfo>
        get() = coreOgcFeatureServiceInfo.featureCollectionInfos.convertToPublic()

    /**
     * The title of the feature service.
     */
    public val title: String
        get() = coreOgcFeatureServiceInfo.title

    /**
     * This Factory is a plain WrappingFactory with no cache step. featureCollectionInfos runs
     * convertToPublic on every read, and nothing is stored.
     */
    internal object Factory :
        WrappingFactory<CoreOGCFeatureServiceInfo, OgcFeatureServiceInfo>(::OgcFeatureServiceInfo)
}
