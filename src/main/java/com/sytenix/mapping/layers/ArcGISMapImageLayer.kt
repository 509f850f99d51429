package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreArcGISMapImageLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A layer that shows the images of an ArcGIS map service, drawn by the service for each view.
 */
public class ArcGISMapImageLayer internal constructor(
    internal val coreArcGISMapImageLayer: CoreArcGISMapImageLayer,
    addToCache: Boolean
) : ImageAdjustmentLayer(coreArcGISMapImageLayer), Refreshable by RefreshableImpl(coreArcGISMapImageLayer) {

    init {
        if (addToCache) {
            Factory.cache(coreArcGISMapImageLayer, this)
        }
    }

    /** Get a deep copy of the current [ArcGISMapImageLayer]. */
    override fun clone(): ArcGISMapImageLayer =
        Factory.convertToPublic(coreArcGISMapImageLayer.clone() as CoreArcGISMapImageLayer)!!

    internal object Factory :
        WrapperCachingFactory<CoreArcGISMapImageLayer, ArcGISMapImageLayer>(::ArcGISMapImageLayer)
}
