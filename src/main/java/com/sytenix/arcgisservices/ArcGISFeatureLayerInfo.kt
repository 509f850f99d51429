package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreArcGISFeatureLayerInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about a layer or table of a feature service.
 */
public class ArcGISFeatureLayerInfo internal constructor(internal val coreArcGISFeatureLayerInfo: CoreArcGISFeatureLayerInfo) {

    internal companion object Factory :
        WrappingFactory<CoreArcGISFeatureLayerInfo, ArcGISFeatureLayerInfo>(::ArcGISFeatureLayerInfo)

    /**
     * The capabilities of the layer, read from the core object on every access.
     */
    public val capabilities: FeatureServiceCapabilities
        get() = FeatureServiceCapabilities.Factory.convertToPublic(coreArcGISFeatureLayerInfo.capabilities)!!
}
