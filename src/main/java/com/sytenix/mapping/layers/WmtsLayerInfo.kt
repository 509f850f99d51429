package com.sytenix.mapping.layers

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreWMTSLayerInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information on a single WMTS layer.
 */
public class WmtsLayerInfo internal constructor(
    internal val coreWmtsLayerInfo: CoreWMTSLayerInfo
) {

    /**
     * General description. Equivalent to the "Abstract" field found in the
     * OGC WMTS metadata.
     */
    public val description: String
        get() = coreWmtsLayerInfo.description

    /**
     * Unique ID.
     */
    public val id: String
        get() = coreWmtsLayerInfo.id

    /**
     * Image formats supported by the layer.
     */
    public val imageFormats: List<TileImageFormat>
        get() = coreWmtsLayerInfo.imageFormats.convertToPublic()

    /**
     * Keywords.
     */
    public val keywords: List<String>
        get() = coreWmtsLayerInfo.keywords.convertToPublic()

    /**
     * Styles.
     */
    public val styles: List<String>
        get() = coreWmtsLayerInfo.styles.convertToPublic()

    /**
     * Tiling schemes compatible with the layer.
     */
    public val tileMatrixSets: List<WmtsTileMatrixSet>
        get() = coreWmtsLayerInfo.tileMatrixSets.convertToPublic()

    /**
     * Human-readable title.
     */
    public val title: String
        get() = coreWmtsLayerInfo.title

    /**
     * The wrapper holds no state. Every getter above reads the core layer info on each call, so
     * lists such as tileMatrixSets and styles are converted again on every access.
     */
    internal object Factory : WrappingFactory<CoreWMTSLayerInfo, WmtsLayerInfo>(::WmtsLayerInfo)
}
