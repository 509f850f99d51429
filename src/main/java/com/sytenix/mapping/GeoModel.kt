package com.sytenix.mapping

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.data.FeatureTable
import com.sytenix.data.TransportationNetworkDataset
import com.sytenix.geometry.SpatialReference
import com.sytenix.geotriggers.GeotriggersInfo
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreBasemapChangedCallbackListener
import com.sytenix.internal.jni.CoreGeoModel
import com.sytenix.mapping.floor.FloorManager
import com.sytenix.mapping.floor.GeoModelFloorDefinition
import com.sytenix.mapping.layers.Layer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A model of geographic content. A GeoModel consists of a [Basemap], a collection of
 * operational [Layer]s, [FeatureTable]s and bookmarks, and an initial [Viewpoint].
 *
 * A `GeoModel` is [Loadable]; check the [loadStatus] property to determine the current state
 * of loading.
 */
public sealed class GeoModel(
    /**
     * The underlying core object. This is used to pass the object to native function calls.
     */
    internal val coreGeoModel: CoreGeoModel
) : Loadable by LoadableImplWithCore(coreGeoModel) {

    /**
     * Seeded once from the core basemap at construction. Afterwards only setBasemap writes it.
     */
    private val _basemap = MutableStateFlow<Basemap?>(Basemap.Factory.convertToPublic(coreGeoModel.basemap))

    // Registered with the core model; the callback does not act on the changed basemap.
    private val basemapChangedCallbackListener = CoreBasemapChangedCallbackListener { }

    /**
     * lateinit caches are filled on first read of their property and kept. Nullable caches treat
     * null as "not read yet", so a null core value is fetched again on each read.
     */
    private lateinit var _bookmarks: MutableListImpl<Bookmark>
    private var _floorDefinition: GeoModelFloorDefinition? = null
    private var _floorManager: FloorManager? = null
    private lateinit var _geotriggersInfo: GeotriggersInfo
    private var _initialViewpoint: Viewpoint? = null
    /**
     * Internal, so other code in the module can set or reset it. Null makes the next read of item
     * fetch from core again.
     */
    internal var _item: Item? = null
    private lateinit var _loadSettings: LoadSettings
    private lateinit var _operationalLayers: MutableListImpl<Layer>
    /**
     * Internal for the same reason as _item. Null makes spatialReference fetch from core on the
     * next read.
     */
    internal var _spatialReference: SpatialReference? = null
    private lateinit var _tables: MutableListImpl<FeatureTable>

    /**
     * Duplicates this GeoModel object, returning a copy of this object.
     */
    public abstract fun clone(): GeoModel

    /**
     * This block must stay below basemapChangedCallbackListener. Property initializers and init
     * blocks run in textual order.
     */
    init {
        coreGeoModel.setBasemapChangedCallback(basemapChangedCallbackListener)
    }

    /**
     * The basemap for the GeoModel.
     */
    public val basemap: StateFlow<Basemap?>
        get() = _basemap.asStateFlow()

    /**
     * The map bookmarks.
     */
    public val bookmarks: List<Bookmark>
        get() {
            // Converted once. Every later read returns the same list instance.
            if (!::_bookmarks.isInitialized) {
                _bookmarks = coreGeoModel.bookmarks.convertToPublic()
            }
            return _bookmarks
        }

    /**
     * The definition of floors for this GeoModel.
     */
    public val floorDefinition: GeoModelFloorDefinition?
        get() {
            if (_floorDefinition == null) {
                _floorDefinition = GeoModelFloorDefinition.Factory.convertToPublic(coreGeoModel.floorDefinition)
            }
            return _floorDefinition
        }

    /**
     * The floor manager of this GeoModel.
     */
    public val floorManager: FloorManager?
        get() {
            if (_floorManager == null) {
                _floorManager = FloorManager.Factory.convertToPublic(coreGeoModel.floorManager)
            }
            return _floorManager
        }

    /**
     * The geotriggers info of the GeoModel.
     */
    public val geotriggersInfo: GeotriggersInfo
        get() {
            if (!::_geotriggersInfo.isInitialized) {
                // The !! makes a null from core throw NullPointerException on first read instead
                // of leaving the property uninitialized.
                _geotriggersInfo = GeotriggersInfo.Factory.convertToPublic(coreGeoModel.geotriggersInfo)!!
            }
            return _geotriggersInfo
        }

    /**
     * The initial viewpoint for the GeoModel.
     */
    public val initialViewpoint: Viewpoint?
        get() {
            if (_initialViewpoint == null) {
                _initialViewpoint = Viewpoint.Factory.convertToPublic(coreGeoModel.initialViewpoint)
            }
            return _initialViewpoint
        }

    /**
     * The item from which this GeoModel was constructed.
     */
    public val item: Item?
        get() {
            if (_item == null) {
                _item = Item.Factory.convertToPublic(coreGeoModel.item)
            }
            return _item
        }

    /**
     * Load settings used by the GeoModel instance.
     */
    public val loadSettings: LoadSettings
        get() {
            if (!::_loadSettings.isInitialized) {
                // As with geotriggersInfo, a null from core throws here rather than being cached.
                _loadSettings = LoadSettings.Factory.convertToPublic(coreGeoModel.loadSettings)!!
            }
            return _loadSettings
        }

    /**
     * Returns the type of GeoModel.
     */
    internal val objectType: GeoModelType
        get() = GeoModelType.Factory.convertToPublic(coreGeoModel.objectType)

    /**
     * The operational layers.
     */
    public val operationalLayers: List<Layer>
        get() {
            // Converted once and then reused, like bookmarks and tables.
            if (!::_operationalLayers.isInitialized) {
                _operationalLayers = coreGeoModel.operationalLayers.convertToPublic()
            }
            return _operationalLayers
        }

    /**
     * The spatial reference of the GeoModel.
     */
    public val spatialReference: SpatialReference?
        get() {
            if (_spatialReference == null) {
                _spatialReference = SpatialReference.Factory.convertToPublic(coreGeoModel.spatialReference)
            }
            return _spatialReference
        }

    /**
     * The tables for the GeoModel.
     */
    public val tables: List<FeatureTable>
        get() {
            if (!::_tables.isInitialized) {
                _tables = coreGeoModel.tables.convertToPublic()
            }
            return _tables
        }

    /**
     * The transportation networks for the GeoModel.
     */
    public val transportationNetworks: List<TransportationNetworkDataset>
        get() = coreGeoModel.transportationNetworks.convertToPublic()

    /**
     * The version string of the GeoModel.
     */
    public val version: String
        get() = coreGeoModel.version

    /**
     * Factory takes its behaviour from GeoModelFactory.
     */
    internal object Factory : GeoModelFactory()

    /**
     * Sets a new basemap.
     */
    public fun setBasemap(basemap: Basemap?) {
        /**
         * The state flow is updated before the core call, so it already holds the new basemap even
         * if the core call throws.
         */
        _basemap.value = basemap
        coreGeoModel.setBasemap(basemap?.coreBasemap)
    }

    /**
     * Sets the definition of floors for this GeoModel.
     */
    public fun setFloorDefinition(value: GeoModelFloorDefinition?) {
        // Overwrites the cache, so reads return this exact instance. Passing null makes the next
        // read convert from core again.
        _floorDefinition = value
        coreGeoModel.setFloorDefinition(value?.coreGeoModelFloorDefinition)
    }

    /**
     * Sets the initial viewpoint for the GeoModel.
     */
    public fun setInitialViewpoint(value: Viewpoint?) {
        // Same caching rule as setFloorDefinition. Null lets initialViewpoint reload from core.
        _initialViewpoint = value
        coreGeoModel.setInitialViewpoint(value?.coreViewpoint)
    }

    /**
     * Sets the item from which this GeoModel was constructed.
     */
    public fun setItem(value: Item?) {
        // Same caching rule. A null item is re-fetched from core on the next read of item.
        _item = value
        coreGeoModel.setItem(value?.coreItem)
    }

    /**
     * Sets load settings used by the GeoModel instance.
     */
    public fun setLoadSettings(value: LoadSettings) {
        // Initializes the lateinit cache if it was never read, so the getter will not query core
        // afterwards.
        _loadSettings = value
        coreGeoModel.setLoadSettings(value.coreLoadSettings)
    }

}
