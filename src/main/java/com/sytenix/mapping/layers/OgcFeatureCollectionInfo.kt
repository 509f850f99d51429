package com.sytenix.mapping.layers

import com.sytenix.geometry.Envelope
import com.sytenix.internal.jni.CoreOGCFeatureCollectionInfo
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Provides information about an OGC feature collection.
 */
public class OgcFeatureCollectionInfo(
    internal val coreOgcFeatureCollectionInfo: CoreOGCFeatureCollectionInfo,
    addToCache: Boolean
) {

    init {
        // Register this wrapper so the core object maps back to it.
        if (addToCache) {
            Factory.cache(coreOgcFeatureCollectionInfo, this)
        }
    }

    /**
     * The id of the collection.
     */
    public val collectionId: String
        get() = coreOgcFeatureCollectionInfo.collectionId

    /**
     * The description of the feature collection.
     */
    public val description: String
        get() = coreOgcFeatureCollectionInfo.description

    /**
     * This holds the extent after its first conversion. Later reads return this same Envelope and
     * do not query the core object again.
     */
    private var _extent: Envelope? = null

    /**
     * The spatial extent of the data in the collection.
     */
    public val extent: Envelope
        get() = _extent ?: Envelope.Factory
            .convertToPublic(coreOgcFeatureCollectionInfo.extent)!!
            .also { _extent = it }

    /**
     * The title of the feature collection
     */
    public val title: String
        get() = coreOgcFeatureCollectionInfo.title

    /**
     * The factory passes the two-argument constructor, so the init block caches the wrapper only
     * when the factory's caller asks for it.
     */
    internal object Factory : WrapperCachingFactory<
        CoreOGCFeatureCollectionInfo,
        OgcFeatureCollectionInfo>(::OgcFeatureCollectionInfo)
}
