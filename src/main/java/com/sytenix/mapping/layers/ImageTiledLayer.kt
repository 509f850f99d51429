package com.sytenix.mapping.layers

import com.sytenix.arcgisservices.LevelOfDetail
import com.sytenix.arcgisservices.TileKey
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.jni.CoreImageTiledLayer
import com.sytenix.internal.jni.CoreTileCallbackListener
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * An abstract class that represents common functionality of image tiled layers.
 */
public sealed class ImageTiledLayer(internal val coreImageTiledLayer: CoreImageTiledLayer) :
  ImageAdjustmentLayer(coreImageTiledLayer) {

    /** Creates a new instance of this layer with the same properties. */
    public override fun clone(): ImageTiledLayer {
        // The Factory picks the wrapper from the core object's layer type, so the clone comes back
        // as the same concrete subclass as this layer. The `!!` asserts that the clone's type is
        // one the Factory maps.
        val clone = coreImageTiledLayer.clone() as CoreImageTiledLayer
        return Factory.convertToPublic(clone)!!
    }

    /**
     * Gets or sets the attribution text shown for this layer in the map or scene view.
     */
    override var attribution: String
        get() = super.attribution
        set(value) {
            coreImageTiledLayer.setAttribution(value)
        }

    /**
     * Defines the appearance of tiles of this layer for which no data is available.
     */
    public var noDataTileBehavior: NoDataTileBehavior
        get() {
            return NoDataTileBehavior.Factory.convertToPublic(coreImageTiledLayer.getNoDataTileBehavior())
        }
        set(value) {
            coreImageTiledLayer.setNoDataTileBehavior(value.coreNoDataTileBehavior)
        }

    /**
     * Backing field for `tileInfo` property.
     */
    internal var _tileInfo: TileInfo? = null

    /**
     * Gets the tile information for the tiled layer.
     */
    public val tileInfo: TileInfo
        get() = _tileInfo ?: TileInfo.Factory.convertToPublic(coreImageTiledLayer.getTileInfo())!!.also {
            // The first conversion is cached, so later reads return the same wrapper and never
            // query the core layer again. Internal code can preset `_tileInfo` to skip the core
            // lookup.
            _tileInfo = it
        }

    /**
     * With unlimited extra buffer, `tryEmit` from the core callback never suspends or fails. With
     * no collector and no replay, emitted keys are discarded, so requests made before collection
     * starts are not seen.
     */
    private val _cancelTileRequest =
        MutableSharedFlow<TileKey>(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * A flow of cancel events, payload being the metadata of the tiles being cancelled.
     */
    internal val cancelTileRequest: SharedFlow<TileKey> = _cancelTileRequest.asSharedFlow()

    /**
     * Holding the listener in a property keeps this same instance referenced for as long as the
     * layer lives. The `!!` asserts that every core key converts.
     */
    private val cancelTileRequestCallbackListener = CoreTileCallbackListener { key ->
        _cancelTileRequest.tryEmit(TileKey.Factory.convertToPublic(key)!!)
    }

    private val _tileRequest =
        MutableSharedFlow<TileKey>(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * A flow of tile request events, payload being the metadata of the tiles being requested.
     */
    internal val tileRequest: SharedFlow<TileKey> = _tileRequest.asSharedFlow()

    private val tileRequestCallbackListener = CoreTileCallbackListener { key ->
        _tileRequest.tryEmit(TileKey.Factory.convertToPublic(key)!!)
    }

    // Forward the core layer's tile callbacks into the flows above.
    init {
        // This block must stay below the listener properties. Kotlin runs initializers in
        // declaration order, so moving it above them would pass listeners that are not yet
        // assigned.
        coreImageTiledLayer.setCancelTileRequestCallback(cancelTileRequestCallbackListener)
        coreImageTiledLayer.setTileRequestCallback(tileRequestCallbackListener)
    }

    /**
     * This function is used to set an error tile destination for this layer.
     * An error tile is used to replace remote tiles that are otherwise not available
     * due to an error condition in fetching the remote tile.
     *
     * @param tileKey A valid key for tile into this layer
     */
    internal fun setNoDataTile(tileKey: TileKey) {
        coreImageTiledLayer.setNoDataTile(tileKey.coreTileKey)
    }

    /**
     * This function is used to define tile content for a specific LOD, X,Y key
     * using user defined error information. After setting the tile the callback
     * for the particular tile request will be completed.
     *
     * @param tileKey A valid key for tile into this layer.
     * @param userDefinedError an object to be used as the error information.
     */
    internal fun setTile(tileKey: TileKey, userDefinedError: Any?) {
        coreImageTiledLayer.setTileWithResponse(tileKey.coreTileKey, userDefinedError)
    }

    /**
     * This function is used to define tile content for a specific LOD, X, Y key
     * that has triggered a ``ImageTiledLayer/tileRequest`` callback. After setting the tile the callback
     * for the particular tile request will be completed.
     *
     * @param tileKey A valid key for tile into this layer.
     * @param data byte array representing the tile data.
     */
    internal fun setTile(tileKey: TileKey, data: ByteArray?) {
        // A bare `null` argument resolves to this overload rather than the `Any?` one, because
        // `ByteArray?` is the more specific type.
        coreImageTiledLayer.setTile(tileKey.coreTileKey, data)
    }

    internal object Factory : ImageTiledLayerFactory()

    /**
     * Each level halves the previous one's resolution and scale. For example, level 0 is
     * 156543.034 and level 1 is 78271.517. At level 0, 256 px × 156543.034 ≈ 40075016.7 m, which
     * is one tile spanning 2 × 20037508.34, the full Web Mercator width.
     */
    public companion object {
        /** The default tile information, in Web Mercator. */
        public val defaultTileInfo: TileInfo = TileInfo(
            dpi = 96,
            format = TileImageFormat.Png,
            levelsOfDetail = listOf(
                LevelOfDetail(0, 156543.03392800014, 591657527.591555),
                LevelOfDetail(1, 78271.51696399994, 295828763.795777),
                LevelOfDetail(2, 39135.75848200009, 147914381.897889),
                LevelOfDetail(3, 19567.87924099992, 73957190.948944),
                LevelOfDetail(4, 9783.93962049996, 36978595.474472),
                LevelOfDetail(5, 4891.96981024998, 18489297.737236),
                LevelOfDetail(6, 2445.98490512499, 9244648.868618),
                LevelOfDetail(7, 1222.992452562495, 4622324.434309),
                LevelOfDetail(8, 611.4962262813797, 2311162.217155),
                LevelOfDetail(9, 305.74811314055756, 1155581.108577),
                LevelOfDetail(10, 152.87405657041106, 577790.554289),
                LevelOfDetail(11, 76.43702828507324, 288895.277144),
                LevelOfDetail(12, 38.21851414253662, 144447.638572),
                LevelOfDetail(13, 19.10925707126831, 72223.819286),
                LevelOfDetail(14, 9.554628535634155, 36111.909643),
                LevelOfDetail(15, 4.77731426794937, 18055.954822),
                LevelOfDetail(16, 2.388657133974685, 9027.977411),
                LevelOfDetail(17, 1.1943285668550503, 4513.988705),
                LevelOfDetail(18, 0.5971642835598172, 2256.994353),
                LevelOfDetail(19, 0.2985821417799086, 1128.497175),
                LevelOfDetail(20, 0.14929107082380833, 564.248588),
                LevelOfDetail(21, 0.07464553541190416, 282.124294),
                LevelOfDetail(22, 0.03732276770595208, 141.062147),
                LevelOfDetail(23, 0.01866138385297604, 70.5310735),
            ),
            origin = Point(-20037508.342789244, 20037508.368847027, SpatialReference.webMercator()),
            spatialReference = SpatialReference.webMercator(),
            tileHeight = 256,
            tileWidth = 256
        )

        /** The default full extent, in Web Mercator. */
        public val defaultFullExtent: Envelope = Envelope(
            xMin = -20037508.342789244,
            yMin = -20037471.205137063,
            xMax = 20037285.703807656,
            yMax = 20037471.205137063,
            spatialReference = SpatialReference.webMercator()
        )
    }
}
