package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreWMSLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A layer that shows the map images of an OGC Web Map Service (WMS).
 */
public class WmsLayer internal constructor(
    internal val coreWmsLayer: CoreWMSLayer,
    addToCache: Boolean
) : ImageAdjustmentLayer(coreWmsLayer), Refreshable by RefreshableImpl(coreWmsLayer) {

    init {
        if (addToCache) {
            Factory.cache(coreWmsLayer, this)
        }
    }

    /** Get a deep copy of the current [WmsLayer]. */
    override fun clone(): WmsLayer =
        Factory.convertToPublic(coreWmsLayer.clone() as CoreWMSLayer)!!

    internal object Factory : WrapperCachingFactory<CoreWMSLayer, WmsLayer>(::WmsLayer)
}
