/*
 * Wraps a core floor site: id and name read through, the geometry is wrapped once and kept, and
 * facilities are converted from the core on each read. With addToCache the instance registers
 * itself in its caching factory as it is built.
 */
package com.sytenix.mapping.floor

import com.sytenix.geometry.Geometry
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreFloorSite
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * An element that represents a site and contains a collection of facilities.
 */
public class FloorSite internal constructor(
    coreFloorSite: CoreFloorSite,
    addToCache: Boolean
) {
    internal object Factory : WrapperCachingFactory<CoreFloorSite, FloorSite>(::FloorSite)

    internal val coreFloorSite: CoreFloorSite = coreFloorSite
    init {
        if (addToCache) Factory.cache(coreFloorSite, this)
    }

    /**
     * The collection of facilities of this site.
     */
    public val facilities: List<FloorFacility>
        get() = coreFloorSite.facilities.convertToPublic()

    private var _geometry: Geometry? = null

    public val geometry: Geometry?
        get() {
            // Only a non-null geometry is kept; a null one makes every read ask the core again.
            if (_geometry == null) _geometry = Geometry.Factory.convertToPublic(coreFloorSite.geometry)
            return _geometry
        }

    public val id: String by coreFloorSite::siteId

    public val name: String by coreFloorSite::name

}
