package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreWMTSLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A layer that shows the tiles of an OGC Web Map Tile Service (WMTS).
 */
public class WmtsLayer internal constructor(
    internal val coreWmtsLayer: CoreWMTSLayer,
    addToCache: Boolean
) : ImageTiledLayer(coreWmtsLayer) {

    init {
        if (addToCache) {
            Factory.cache(coreWmtsLayer, this)
        }
    }

    /** Get a deep copy of the current [WmtsLayer]. */
    override fun clone(): WmtsLayer =
        Factory.convertToPublic(coreWmtsLayer.clone() as CoreWMTSLayer)!!

    internal object Factory : WrapperCachingFactory<CoreWMTSLayer, WmtsLayer>(::WmtsLayer)
}
