package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreMapServiceCapabilities
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A service's capabilities. This type indicates whether a service supports map or data access.
 */
public class MapServiceCapabilities internal constructor(internal val coreMapServiceCapabilities: CoreMapServiceCapabilities) {

    /**
     * Whether the service supports data access.
     */
    public val supportsData: Boolean
        get() = coreMapServiceCapabilities.supportsData

    /**
     * Whether the service supports map access.
     */
    public val supportsMap: Boolean
        get() = coreMapServiceCapabilities.supportsMap

    /**
     * Whether the service supports query access.
     */
    public val supportsQuery: Boolean
        get() = coreMapServiceCapabilities.supportsQuery

    /**
     * Whether the service supports tile map and raster requests.
     */
    public val supportsTilemap: Boolean
        get() = coreMapServiceCapabilities.supportsTilemap

    /**
     * Whether the service supports tile access only, that is, whether the service supports vector tile requests.
     */
    public val supportsTilesOnly: Boolean
        get() = coreMapServiceCapabilities.supportsTilesOnly

    /**
     * Wraps an existing core object through the internal constructor. Each flag is read from that
     * core object on every access, so the wrapper keeps no capability state of its own.
     */
    internal object Factory : WrappingFactory<CoreMapServiceCapabilities, MapServiceCapabilities>(::MapServiceCapabilities)
}
