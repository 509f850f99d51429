/*
 * Wraps a core floor facility: id and name read through, geometry and site are wrapped once and
 * kept, and levels are converted anew on each read. With addToCache the instance registers itself
 * in its caching factory while being constructed.
 */
package com.sytenix.mapping.floor

import com.sytenix.geometry.Geometry
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreFloorFacility
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * An element that represents a facility and contains a collection of levels.
 */
public class FloorFacility internal constructor(
    coreFloorFacility: CoreFloorFacility,
    addToCache: Boolean
) {
    internal object Factory : WrapperCachingFactory<CoreFloorFacility, FloorFacility>(::FloorFacility)

    internal val coreFloorFacility: CoreFloorFacility = coreFloorFacility
    init {
        if (addToCache) Factory.cache(coreFloorFacility, this)
    }

    private var _geometry: Geometry? = null

    private var _site: FloorSite? = null

    public val geometry: Geometry?
        get() {
            // A null geometry is not stored, so the core is asked again on each read.
            if (_geometry == null) _geometry = Geometry.Factory.convertToPublic(coreFloorFacility.geometry)
            return _geometry
        }

    public val id: String by coreFloorFacility::facilityId

    /**
     * Not stored; each read converts the core's current levels.
     */
    public val levels: List<FloorLevel>
        get() = coreFloorFacility.levels.convertToPublic()

    public val name: String by coreFloorFacility::name

    public val site: FloorSite?
        get() {
            if (_site == null) _site = FloorSite.Factory.convertToPublic(coreFloorFacility.site)
            return _site
        }

}
