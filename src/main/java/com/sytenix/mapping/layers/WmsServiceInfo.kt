package com.sytenix.mapping.layers

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreWMSServiceInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A WmsServiceInfo represents supplementary information parsed from the WmsService.
 * It is available after the WMS service has loaded and if provided by the server.
 */
public class WmsServiceInfo internal constructor(
    internal val coreWmsServiceInfo: CoreWMSServiceInfo
) {

    /**
     * General description. Equivalent to the "Abstract" field found in the OGC WMS metadata.
     */
    public val description: String
        get() = coreWmsServiceInfo.description

    /**
     * Image formats supported by the WMS service.
     */
    public val imageFormats: List<MapServiceImageFormat>
        get() = coreWmsServiceInfo.imageFormats.convertToPublic()

    /**
     * Keywords.
     */
    public val keywords: List<String>
        get() = coreWmsServiceInfo.keywords.convertToPublic()

    /**
     * Layer information list.
     *
     * Use [WmsLayerInfo.sublayerInfos] to traverse the tree of child layers.
     */
    public val layerInfos: List<WmsLayerInfo>
        get() = coreWmsServiceInfo.layerInfos.convertToPublic()

    /**
     * Unique name.
     */
    public val name: String
        get() = coreWmsServiceInfo.name

    /**
     * Human-readable title.
     */
    public val title: String
        get() = coreWmsServiceInfo.title

    /**
     * The wrapper holds no state. Each getter above reads the core object on every call, so list
     * properties are converted again on each access.
     */
    internal object Factory : WrappingFactory<CoreWMSServiceInfo, WmsServiceInfo>(::WmsServiceInfo)
}
