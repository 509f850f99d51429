/*
 * Wraps a core map image sublayer as a public sublayer, caching the wrapper on request, and makes
 * deep copies by cloning the core object and wrapping the clone through the same Factory.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreArcGISMapImageSublayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/** A sublayer of an [ArcGISMapImageLayer].
 */
public class ArcGISMapImageSublayer internal constructor(
    internal val coreArcGISMapImageSublayer: CoreArcGISMapImageSublayer,
    addToCache: Boolean
) : ArcGISSublayer(coreArcGISMapImageSublayer) {

    /**
     * Registration runs in init, so the wrapper is cached as soon as it is built.
     */
    init {
        if (addToCache) {
            Factory.cache(coreArcGISMapImageSublayer, this)
        }
    }

    internal object Factory : WrapperCachingFactory<CoreArcGISMapImageSublayer, ArcGISMapImageSublayer>(
        ::ArcGISMapImageSublayer
    )

    /** Get a deep copy of the current [ArcGISMapImageSublayer].
     */
    override fun clone(): ArcGISMapImageSublayer =
        Factory.convertToPublic(coreArcGISMapImageSublayer.clone() as CoreArcGISMapImageSublayer)!!
}
