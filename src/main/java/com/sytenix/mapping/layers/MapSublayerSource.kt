package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreMapSublayerSource
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An SublayerSource implementation used for a sublayer of a map image layer.
 */
public class MapSublayerSource(internal val coreMapSublayerSource: CoreMapSublayerSource) : SublayerSource(coreMapSublayerSource) {
    /**
     * Constructs a map sublayer source that for the specified sublayer ID.
     */
    public constructor(id: Long) : this(CoreMapSublayerSource(id))

    /**
     * The geodatabase version used by services that support versioning when retrieving data
     * for the sublayer. Only used if the map service supports versioning and is made from
     * editable data.
     *
     * Valid values are the following:
     * * An empty string uses the default version of the geodatabase when
     * fetching data for a map sublayer.
     * * A non-empty string with is the geodatabase version name.
     */
    public var geodatabaseVersion: String
        get() = coreMapSublayerSource.geodatabaseVersion
        set(value) {
            // The value is written straight to the core object and not kept here, so the getter
            // always returns whatever the core object currently holds.
            coreMapSublayerSource.geodatabaseVersion = value
        }


    /**
     * Id of the sublayer that is the reference for the sublayer source. This should be a
     * sublayerId of the map service that this dynamic map service sublayer references. In most
     * cases, this will match the sublayerId on the dynamic map service sublayer.
     */
    public val mapSublayerId: Long
        get() = coreMapSublayerSource.mapSublayerId

    /**
     * The factory wraps an existing core object through the primary constructor. The public Long
     * constructor instead creates a new core object for that sublayer ID.
     */
    internal object Factory : WrappingFactory<CoreMapSublayerSource, MapSublayerSource>(
        ::MapSublayerSource
    )
}
