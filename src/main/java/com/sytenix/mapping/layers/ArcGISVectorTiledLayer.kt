package com.sytenix.mapping.layers

import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.internal.jni.CoreArcGISVectorTiledLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.Item
import com.sytenix.mapping.layers.vectortiles.VectorTileCache
import com.sytenix.mapping.layers.vectortiles.VectorTileSourceInfo
import com.sytenix.mapping.layers.vectortiles.VectorTileStyle
import com.sytenix.tasks.exportvectortiles.ItemResourceCache

/**
 * ArcGISVectorTiledLayer is a vector tile layer that references a vector tile service.
 *
 * ## Create a VectorTiledLayer
 * To construct an ArcGISVectorTiledLayer with a vector tile service URL in your code
 *
 *  ```
 *  val vectorTiledLayer = ArcGISVectorTiledLayer(uri = vectorTileServiceUrl)
 *  // use this layer from a MapView
 *  ```
 *
 * **OR**
 * use an existing vector tile service [Item]
 *
 * ```
 * val  vectorTiledLayer = ArcGISVectorTiledLayer(item = vectorTileServicePortalItem)
 * // use this layer from a MapView
 * ```
 */
public class ArcGISVectorTiledLayer internal constructor(
    internal val coreArcGISVectorTiledLayer: CoreArcGISVectorTiledLayer,
    addToCache: Boolean,
) : Layer(coreArcGISVectorTiledLayer), ApiKeyResource by ApiKeyResourceImpl(
    coreArcGISVectorTiledLayer
) {

    /** The ItemResourceCache that is used with this layer, giving access to
     *  the style and other resources included with a style item.
     */
    public val itemResourceCache: ItemResourceCache
        get() {
            // Wrapped once on first read and then reused. If the constructor stored a caller's
            // cache, that instance is returned unchanged.
            if (_itemResourceCache == null)
                _itemResourceCache =
                    ItemResourceCache.Factory.convertToPublic(coreArcGISVectorTiledLayer.itemResourceCache)
            return _itemResourceCache!!
        }
    private var _itemResourceCache: ItemResourceCache? = null

    /** The source information of the vector tile service.
     */
    public val sourceInfo: VectorTileSourceInfo
        get() {
            // The first read converts the core source info. Later reads return that same wrapper.
            if (_sourceInfo == null) _sourceInfo =
                VectorTileSourceInfo.Factory.convertToPublic(coreArcGISVectorTiledLayer.sourceInfo)

            return _sourceInfo!!
        }
    private var _sourceInfo: VectorTileSourceInfo? = null

    /** The ArcGISVectorTiledLayer's style.
     */
    public val style: VectorTileStyle
        get() {
            // The style wrapper is built on first access and kept for every later read.
            if (_style == null) _style =
                VectorTileStyle.Factory.convertToPublic(coreArcGISVectorTiledLayer.style)
            return _style!!
        }
    private var _style: VectorTileStyle? = null

    /**  The URI of the vector tile service.
     */
    public val uri: String
        get() = coreArcGISVectorTiledLayer.uri

    /** The VectorTileCache that is used with this layer, giving access to
     * the vector tile package's levels and the actual style data.
     */
    public val vectorTileCache: VectorTileCache
        get() {
            // Stays unset unless the layer was built from a VectorTileCache. Otherwise the core
            // cache is wrapped once on first read.
            if (_vectorTileCache == null) _vectorTileCache =
                VectorTileCache.Factory.convertToPublic(coreArcGISVectorTiledLayer.vectorTileCache)
            return _vectorTileCache!!
        }
    private var _vectorTileCache: VectorTileCache? = null


    /**
     * Maps the core layer back to this instance in the factory cache, so conversions of the same
     * core object return this wrapper.
     */
    init {
        if (addToCache) {
            Factory.cache(coreArcGISVectorTiledLayer, this)
        }
    }

    /**
     * Creates an ArcGISVectorTiledLayer with a vector tile service [item]
     */
    public constructor(item: Item) : this(
        coreArcGISVectorTiledLayer = CoreArcGISVectorTiledLayer(item.coreItem),
        addToCache = true
    ) {
        // Keeps the caller's Item in the inherited field so it is returned as given.
        this._item = item
    }

    /**
     * Creates an ArcGISVectorTiledLayer with a [vectorTileCache]
     *
     * Optionally, an [itemResourceCache] to access the style symbols and
     * other additional resources included with a vector tile style.
     * An ItemResourceCache can be used with the VectorTileCache in order to
     * add a style to the representation.
     */
    public constructor(
        vectorTileCache: VectorTileCache,
        itemResourceCache: ItemResourceCache? = null,
    ) : this(
        coreArcGISVectorTiledLayer = CoreArcGISVectorTiledLayer(
            vectorTileCache.coreVectorTileCache,
            itemResourceCache?.coreItemResourceCache
        ), addToCache = true
    ) {
        // Storing the caller's objects makes the getters return these exact instances rather than
        // fresh wrappers of the core values.
        this._vectorTileCache = vectorTileCache
        // A null argument leaves the field unset. The first read of itemResourceCache then wraps
        // whatever the core layer holds.
        this._itemResourceCache = itemResourceCache
    }

    /**
     * Creates an ArcGISVectorTiledLayer with a vector tiled service [uri].
     * Uri of the style URL of vector tiles hosted in an ArcGIS vector tile service.
     */
    public constructor(uri: String) : this(
        coreArcGISVectorTiledLayer = CoreArcGISVectorTiledLayer(uri),
        addToCache = true
    )

    // Factory for ArcGISVectorTiledLayer
    internal object Factory : WrapperCachingFactory<CoreArcGISVectorTiledLayer, ArcGISVectorTiledLayer>(
        ::ArcGISVectorTiledLayer
    )

    /** Get a deep copy of the current [ArcGISVectorTiledLayer].
     */
    override fun clone(): ArcGISVectorTiledLayer =
        Factory.convertToPublic(coreArcGISVectorTiledLayer.clone() as CoreArcGISVectorTiledLayer)!!
}
