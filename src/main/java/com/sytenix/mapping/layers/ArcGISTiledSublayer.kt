package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreArcGISTiledSublayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/** A tiled sublayer from a map service or scene service.
 */
public class ArcGISTiledSublayer internal constructor(
    internal val coreArcGISTiledSublayer: CoreArcGISTiledSublayer,
    addToCache: Boolean
) : ArcGISSublayer(coreArcGISTiledSublayer) {

    /**
     * Registers this wrapper against its core sublayer so the factory returns this instance for
     * it. A false flag skips registration.
     */
    init {
        if (addToCache) {
            Factory.cache(coreArcGISTiledSublayer, this)
        }
    }

    // Factory for ArcGISTiledSublayer.
    internal object Factory : WrapperCachingFactory<CoreArcGISTiledSublayer, ArcGISTiledSublayer>(
        ::ArcGISTiledSublayer
    )

    /** Get a deep copy of the current [ArcGISTiledSublayer].
     */
    override fun clone(): ArcGISTiledSublayer =
        Factory.convertToPublic(coreArcGISTiledSublayer.clone() as CoreArcGISTiledSublayer)!!
}
