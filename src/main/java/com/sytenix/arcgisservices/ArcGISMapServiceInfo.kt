package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreArcGISMapServiceInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about a map service.
 */
public class ArcGISMapServiceInfo internal constructor(internal val coreArcGISMapServiceInfo: CoreArcGISMapServiceInfo) {

    internal companion object Factory :
        WrappingFactory<CoreArcGISMapServiceInfo, ArcGISMapServiceInfo>(::ArcGISMapServiceInfo)

    /**
     * Whether the service allows its tiles to be exported.
     */
    public val exportTilesAllowed: Boolean
        get() = coreArcGISMapServiceInfo.exportTilesAllowed
}
