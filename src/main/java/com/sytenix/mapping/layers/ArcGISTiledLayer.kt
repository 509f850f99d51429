package com.sytenix.mapping.layers

import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.arcgisservices.ArcGISMapServiceInfo
import com.sytenix.internal.collections.ObservableListFlow
import com.sytenix.internal.jni.CoreArcGISTiledLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.Item
import kotlinx.coroutines.flow.Flow

/** An ArcGISTiledLayer is a layer that references a tiled map service.
 *
 *  ## Create SDK layer
 *  Use the constructor of ArcGISTiledLayer with the url of the tiled map service.
 *
 *  ```
 *  // create a tiled layer using the url
 *  val arcGisTiledLayer = ArcGISTiledLayer(uri = mapServiceUrl)
 *  // use this layer from a MapView
 *  ```
 *
 *  or
 *
 *  Use the constructor of ArcGISTiledLayer with the portal item representing a published tiled layer.
 *
 *  ```
 *  // create a tiled layer using the item
 *  val arcGisTiledLayer = ArcGISTiledLayer(item = portalItem)
 *  // use this layer from a MapView
 *  ```
 * */
public class ArcGISTiledLayer internal constructor(
    internal val coreArcGISTiledLayer: CoreArcGISTiledLayer,
    addToCache: Boolean
) : ImageTiledLayer(coreArcGISTiledLayer), ApiKeyResource by ApiKeyResourceImpl(coreArcGISTiledLayer),
    Refreshable by RefreshableImpl(coreArcGISTiledLayer) {

    /** The service information for the ArcGIS map service, retrieved from the service’s server endpoint.
     */
    public val mapServiceInfo: ArcGISMapServiceInfo
        get() {
            // The core value is wrapped on first read and kept, so every later read returns the
            // same ArcGISMapServiceInfo instance.
            if (_mapServiceInfo == null) {
                _mapServiceInfo =
                    ArcGISMapServiceInfo.Factory.convertToPublic(coreArcGISTiledLayer.mapServiceInfo)
            }
            return _mapServiceInfo!!
        }
    private var _mapServiceInfo: ArcGISMapServiceInfo? = null

    /** The tile cache.
     */
    public val tileCache: TileCache
        get() {
            if (_tileCache == null) {
                // Stays unset unless built from a TileCache. In that case the caller's instance is
                // returned instead of a new wrapper.
                _tileCache = TileCache.Factory.convertToPublic(coreArcGISTiledLayer.tileCache)
            }
            return _tileCache!!
        }
    private var _tileCache: TileCache? = null

    /** An observable list of [ArcGISTiledSublayer] wrapped in [Flow]. This list provides access to a tiled
     * layer's sublayers.
     */
    public val tiledSublayers: Flow<List<LayerContent>>
        get() {
            if (_tiledSublayers == null) {
                // One ObservableListFlow is built over the core list and shared by every later
                // read of tiledSublayers.
                _tiledSublayers = ObservableListFlow(coreArcGISTiledLayer.tiledSublayers)
            }
            return _tiledSublayers!!
        }
    private var _tiledSublayers: Flow<List<LayerContent>>? = null

    /** The URI of the tiled map service.
     */
    public val uri: String
        get() = coreArcGISTiledLayer.uri

    /**
     * Registering this wrapper against its core object lets the factory's convertToPublic hand
     * back this same instance. With false, nothing is registered here.
     */
    init {
        if (addToCache) {
            Factory.cache(coreArcGISTiledLayer, this)
        }
    }

    /**
     * Creates a tiled layer based on the given portal [item]
     */
    public constructor(item: Item) : this(
        coreArcGISTiledLayer = CoreArcGISTiledLayer(item.coreItem),
        addToCache = true
    ) {
        // Keeps the caller's Item in the inherited field so it is returned as given rather than
        // rewrapped.
        this._item = item
    }

    /**
     * Creates an [ArcGISTiledLayer] from tile cache
     *
     *  @param tileCache The [TileCache] for this layer.
     */
    public constructor(tileCache: TileCache) : this(
        coreArcGISTiledLayer = CoreArcGISTiledLayer(tileCache.coreTileCache),
        addToCache = true
    ) {
        // Pre-filling the field makes the tileCache getter return this exact TileCache instead of
        // wrapping the core one again.
        this._tileCache = tileCache
    }

    /**
     * Creates an [ArcGISTiledLayer] from [uri]
     *
     *  @param uri The URI of the tiled layer.
     */
    public constructor(uri: String) : this(
        coreArcGISTiledLayer = CoreArcGISTiledLayer(uri),
        addToCache = true
    )

    // Factory for ArcGISTiledLayer
    internal object Factory :
        WrapperCachingFactory<CoreArcGISTiledLayer, ArcGISTiledLayer>(::ArcGISTiledLayer)

    public companion object {
        // Returns null when the JSON cannot be turned into a layer.
        internal fun fromJsonOrNull(json: String): ArcGISTiledLayer? {
            // Any exception from parsing or converting is swallowed and turned into null, so
            // callers cannot tell why it failed.
            return runCatching { Factory.convertToPublic(CoreArcGISTiledLayer.fromJSON(json)) }
                .getOrNull()
        }
    }

    /** Get a deep copy of the current [ArcGISTiledLayer].
     */
    override fun clone(): ArcGISTiledLayer =
        Factory.convertToPublic(coreArcGISTiledLayer.clone() as CoreArcGISTiledLayer)!!
}
