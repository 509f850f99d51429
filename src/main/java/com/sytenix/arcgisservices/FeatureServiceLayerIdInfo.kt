package com.sytenix.arcgisservices

import com.sytenix.geometry.GeometryType
import com.sytenix.internal.jni.CoreFeatureServiceLayerIdInfo
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Contains identification information for a layer in a feature service.
 */
public class FeatureServiceLayerIdInfo internal constructor
    (internal val coreFeatureServiceLayerIdInfo: CoreFeatureServiceLayerIdInfo) :
    IdInfo(coreFeatureServiceLayerIdInfo) {

    // The same core object also backs the IdInfo base, so id and name come from it too. Below,
    // maxScale and minScale return null when the core scale passes lte(0.0) or is NaN, and the raw
    // value otherwise; for example, NaN gives null and 5000.0 gives 5000.0.
    internal companion object Factory :
        WrappingFactory<CoreFeatureServiceLayerIdInfo, FeatureServiceLayerIdInfo>(::FeatureServiceLayerIdInfo)

    /**
     * Indicates if the layer is visible in the map by default.
     */
    public fun isVisibleByDefault(): Boolean = coreFeatureServiceLayerIdInfo.defaultVisibility

    /**
     * The layer geometry type.
     */
    public val geometryType: GeometryType
        get() = GeometryType.Factory.convertToPublic(coreFeatureServiceLayerIdInfo.geometryType)

    /**
     * The largest scale at which the layer's contents are displayed in the map.
     */
    public val maxScale: Double?
        get() = if (coreFeatureServiceLayerIdInfo.maxScale.lte(0.0) || coreFeatureServiceLayerIdInfo.maxScale.isNaN()) null else coreFeatureServiceLayerIdInfo.maxScale


    /**
     * The smallest scale at which the layer's contents are displayed in the map.
     */
    public val minScale: Double?
        get() = if (coreFeatureServiceLayerIdInfo.minScale.lte(0.0) || coreFeatureServiceLayerIdInfo.minScale.isNaN()) null else coreFeatureServiceLayerIdInfo.minScale


    /**
     * The service type of the layer.
     */
    public val serviceType: ArcGISFeatureLayerInfoServiceType
        get() = ArcGISFeatureLayerInfoServiceType.Factory.convertToPublic(coreFeatureServiceLayerIdInfo.serviceType)

}
