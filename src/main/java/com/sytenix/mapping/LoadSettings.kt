package com.sytenix.mapping

import com.sytenix.arcgisservices.FeatureServiceSessionType
import com.sytenix.data.FeatureRequestMode
import com.sytenix.internal.jni.CoreLoadSettings
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.layers.FeatureRenderingMode
import com.sytenix.mapping.layers.FeatureTilingMode

/**
 * Captures settings that may be applied to improve performance and/or customize the rendering
 * of a layer at load time.
 */
public class LoadSettings internal constructor(internal val coreLoadSettings: CoreLoadSettings) {

    /**
     * The desired request mode to be used for fetching features from the layer's
     * [com.sytenix.data.ServiceFeatureTable].
     */
    public var featureRequestMode: FeatureRequestMode
        get() = FeatureRequestMode.convertToPublic(coreLoadSettings.featureRequestMode)
        set(value) { coreLoadSettings.featureRequestMode = value.coreFeatureRequestMode }

    /**
     * The type of query session the layer will use for its
     * [com.sytenix.data.ServiceFeatureTable].
     */
    public var featureServiceSessionType: FeatureServiceSessionType
        get() = FeatureServiceSessionType.Factory.convertToPublic(coreLoadSettings.featureServiceSessionType)
        set(value) { coreLoadSettings.featureServiceSessionType = value.coreFeatureServiceSessionType }

    /**
     * The feature tiling mode for the layer.
     *
     * See the [FeatureTilingMode] class for the different modes.
     */
    public var featureTilingMode: FeatureTilingMode
        get() = FeatureTilingMode.Factory.convertToPublic(coreLoadSettings.featureTilingMode)
        set(value) { coreLoadSettings.featureTilingMode = value.coreFeatureTilingMode }

    /**
     * The preferred rendering mode for a point feature layer.
     */
    public var preferredPointFeatureRenderingMode: FeatureRenderingMode
        get() = FeatureRenderingMode.Factory.convertToPublic(coreLoadSettings.preferredPointFeatureRenderingMode)
        set(value) {
            // Each geometry type keeps its own preferred rendering mode, so setting the point mode
            // leaves the polygon and polyline modes unchanged.
            coreLoadSettings.preferredPointFeatureRenderingMode = value.coreFeatureRenderingMode
        }

    /**
     * The preferred rendering mode for a polygon feature layer.
     */
    public var preferredPolygonFeatureRenderingMode: FeatureRenderingMode
        get() = FeatureRenderingMode.Factory.convertToPublic(coreLoadSettings.preferredPolygonFeatureRenderingMode)
        set(value) {
            coreLoadSettings.preferredPolygonFeatureRenderingMode = value.coreFeatureRenderingMode
        }

    /**
     * The preferred rendering mode for a polyline feature layer.
     */
    public var preferredPolylineFeatureRenderingMode: FeatureRenderingMode
        get() = FeatureRenderingMode.Factory.convertToPublic(coreLoadSettings.preferredPolylineFeatureRenderingMode)
        set(value) {
            coreLoadSettings.preferredPolylineFeatureRenderingMode = value.coreFeatureRenderingMode
        }

    /**
     * Whether advanced symbology is used with the layer.
     */
    public var useAdvancedSymbology: Boolean
        get() = coreLoadSettings.useAdvancedSymbology
        set(value) {
            // Passed through as is; only the enum-valued properties above need conversion between
            // public and core types.
            coreLoadSettings.useAdvancedSymbology = value
        }

    /**
     * Defaults come from a fresh CoreLoadSettings. Every property reads and writes through
     * coreLoadSettings, so this class stores no values of its own.
     */
    public constructor() : this(CoreLoadSettings())

    /**
     * Wraps a CoreLoadSettings received from the core. Because every property delegates, any two
     * wrappers over the same core object always see the same values.
     */
    public companion object Factory: WrappingFactory<CoreLoadSettings, LoadSettings>(::LoadSettings)
}
