/*
 * Wraps a core map-service sublayer info object in a public class that keeps it in an internal
 * field; the companion Factory builds these through the internal constructor.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreArcGISMapServiceSublayerInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about a sublayer of a map service.
 */
public class ArcGISMapServiceSublayerInfo internal constructor(internal val coreArcGISMapServiceSublayerInfo: CoreArcGISMapServiceSublayerInfo) {

    internal companion object Factory : WrappingFactory<CoreArcGISMapServiceSublayerInfo, ArcGISMapServiceSublayerInfo>(::ArcGISMapServiceSublayerInfo)
}
