package com.sytenix.mapping.floor

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreFloorManager
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.layers.Layer

/**
 * Contains components that provide information about floor-aware maps and site layers.
 * Load the FloorManager to access these properties.
 */
public class FloorManager(
    internal val coreFloorManager: CoreFloorManager,
    addToCache: Boolean
) : Loadable by LoadableImplWithCore(coreFloorManager) {

    internal object Factory : WrapperCachingFactory<CoreFloorManager, FloorManager>(::FloorManager)

    init {
        /**
         * Registered in the factory cache under its core object only when addToCache is true.
         */
        if (addToCache) Factory.cache(coreFloorManager, this)
    }

    /**
     * Each element is a facility in the facility layer.
     */
    public val facilities: List<FloorFacility>
        get() = coreFloorManager.facilities.convertToPublic()

    private var _facilityLayer: Layer? = null

    /**
     * The layer used to provide facility information to the map.
     */
    public val facilityLayer: Layer?
        get() {
            // Layer wrappers are cached after the first non-null conversion, so later changes to
            // the core's layers are not seen. While null, each read queries the core again.
            if (_facilityLayer == null) _facilityLayer = Layer.Factory.convertToPublic(coreFloorManager.facilityLayer)
            return _facilityLayer
        }

    /**
     * Each element is a level in the level layer.
     */
    public val levels: List<FloorLevel>
        get() = coreFloorManager.levels.convertToPublic()

    private var _levelLayer: Layer? = null

    /**
     * The layer used to provide level information to the map.
     */
    public val levelLayer: Layer?
        get() {
            // Same caching rule as facilityLayer.
            if (_levelLayer == null) _levelLayer = Layer.Factory.convertToPublic(coreFloorManager.levelLayer)
            return _levelLayer
        }

    private var _siteLayer: Layer? = null

    /**
     * The layer used to provide site information to the map.
     */
    public val siteLayer: Layer?
        get() {
            // Same caching rule as facilityLayer.
            if (_siteLayer == null) _siteLayer = Layer.Factory.convertToPublic(coreFloorManager.siteLayer)
            return _siteLayer
        }

    /**
     * Each element is a site in the site layer.
     */
    public val sites: List<FloorSite>
        get() = coreFloorManager.sites.convertToPublic()
}
