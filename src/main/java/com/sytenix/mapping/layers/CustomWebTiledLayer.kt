/*
 * Wraps a native web tiled layer for the public layer API. The first constructor builds the native
 * layer from its inputs and delegates to the second, which registers the pair in the factory
 * cache.
 */
package com.sytenix.mapping.layers

import com.sytenix.geometry.Envelope
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreWebTiledLayer
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory

public class CustomWebTiledLayer : WebTiledLayer {
    public constructor(
        urlTemplate: String,
        subDomains: List<String>,
        tileInfo: TileInfo,
        fullExtent: Envelope
    ) : this(
        CoreWebTiledLayer(
            urlTemplate,
            subDomains.createCoreVector(CoreElementType.STRING),
            tileInfo.coreTileInfo,
            fullExtent.coreEnvelope
        ),
        true
    )

    public constructor(
        coreWebTiledLayer: CoreWebTiledLayer,
        addToCache: Boolean
    ) : super(coreWebTiledLayer) {
        // When false, the native layer is wrapped without being registered in the factory cache.
        if (addToCache) {
            Factory.cache(coreWebTiledLayer, this)
        }
    }

    internal object Factory : WrapperCachingFactory<CoreWebTiledLayer, CustomWebTiledLayer>(::CustomWebTiledLayer)
}
