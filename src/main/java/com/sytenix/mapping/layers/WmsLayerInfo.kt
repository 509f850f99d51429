package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreWMSLayerInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about a layer of a WMS service, parsed from the service's metadata.
 */
public class WmsLayerInfo internal constructor(
    internal val coreWmsLayerInfo: CoreWMSLayerInfo
) {

    internal object Factory : WrappingFactory<CoreWMSLayerInfo, WmsLayerInfo>(::WmsLayerInfo)
}
