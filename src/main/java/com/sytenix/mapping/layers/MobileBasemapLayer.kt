package com.sytenix.mapping.layers

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreMobileBasemapLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A MobileBasemapLayer is a basemap layer created from a basemap package in a mobile
 * map package (.mmpk).
 */
public class MobileBasemapLayer(
    internal val coreMobileBasemapLayer: CoreMobileBasemapLayer,
    addToCache: Boolean
) : Layer(coreMobileBasemapLayer) {

    init {
        // Register this wrapper so the core object maps back to it.
        if (addToCache) {
            Factory.cache(coreMobileBasemapLayer, this)
        }
    }

    /**
     * The core layer is cloned and the copy is wrapped through Factory. The cast requires the core
     * clone to be a CoreMobileBasemapLayer, and `!!` throws if the factory returns null.
     */
    override fun clone(): MobileBasemapLayer =
        Factory.convertToPublic(coreMobileBasemapLayer.clone() as CoreMobileBasemapLayer)!!

    /**
     * The path, relative to the current device, to the basemap package (.mmpk) file.
     */
    public val path: String
        get() = coreMobileBasemapLayer.path

    /**
     * Ids of the sublayers used to create the MobileBasemapLayer.
     */
    public val sublayerIds: List<Long>
        get() = coreMobileBasemapLayer.sublayerIds.convertToPublic()

    /**
     * The factory passes the two-argument constructor, so the factory's caller decides whether a
     * new wrapper is registered in the cache.
     */
    internal object Factory :
        WrapperCachingFactory<CoreMobileBasemapLayer, MobileBasemapLayer>(::MobileBasemapLayer)
}
