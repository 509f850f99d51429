package com.sytenix.mapping.layers

import com.sytenix.arcgisservices.LevelOfDetail
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreTileInfo
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Provides information about the tiles in a [TiledLayer].
 */
public class TileInfo internal constructor(
    /**
     * The CoreTileInfo that is wrapped by this TileInfo.
     */
    internal val coreTileInfo: CoreTileInfo
) {
    /**
     * The public constructor fills these cached wrappers up front. Otherwise each is built from
     * the core object the first time its getter is read.
     */
    private lateinit var _origin: Point
    private lateinit var _spatialReference: SpatialReference

    /**
     * Creates a [TileInfo].
     *
     * @param dpi the DPI for the tiled layer
     * @param format the [TileImageFormat] for the tiled layer
     * @param levelsOfDetail the [LevelOfDetail]s for the tiled layer
     * @param origin the [Point] where tile (0,0) starts (top-left)
     * @param spatialReference the [SpatialReference] for the tiled layer
     * @param tileHeight the tile height in pixels
     * @param tileWidth the tile width in pixels
     */
    public constructor(
        dpi: Int,
        format: TileImageFormat,
        levelsOfDetail: Iterable<LevelOfDetail>,
        origin: Point,
        spatialReference: SpatialReference,
        tileHeight: Int,
        tileWidth: Int,
    ) : this(
        CoreTileInfo(
            dpi,
            format.coreTileImageFormat,
            levelsOfDetail.createCoreArray(CoreElementType.LEVELOFDETAIL),
            origin.corePoint,
            spatialReference.coreSpatialReference,
            tileHeight,
            tileWidth
        )
    ) {
        // Keeping the caller's own instances means `origin` and `spatialReference` return the
        // objects that were passed in, not new conversions of the core values.
        _origin = origin
        _spatialReference = spatialReference
    }

    /**
     * The compression quality of the tiled layer.
     */
    public val compressionQuality: Float get() = coreTileInfo.compressionQuality

    /**
     * The DPI for the tiled layer
     */
    public val dpi: Int get() = coreTileInfo.dpi

    /**
     * The [TileImageFormat] for the tiled layer.
     */
    public val format: TileImageFormat get() = TileImageFormat.Factory.convertToPublic(coreTileInfo.format)

    /**
     * The level of detail for the tiled layer.
     */
    public val levelsOfDetail: List<LevelOfDetail> get() = coreTileInfo.levelsOfDetail.convertToPublic()

    /**
     * The [Point] where tile (0,0) starts (top-left).
     */
    public val origin: Point
        get() {
            // The core origin is converted only once, and every later read returns that same
            // Point. `!!` throws if the conversion yields null.
            if (!::_origin.isInitialized) {
                _origin = Point.Factory.convertToPublic(coreTileInfo.origin)!!
            }
            return _origin
        }

    /**
     * The [SpatialReference] for the tiled layer.
     */
    public val spatialReference: SpatialReference
        get() {
            // The conversion runs once, and later reads reuse the cached instance. `!!` throws if
            // the core spatial reference converts to null.
            if (!::_spatialReference.isInitialized) {
                _spatialReference = SpatialReference.Factory.convertToPublic(coreTileInfo.spatialReference)!!
            }
            return _spatialReference
        }

    /**
     * The tile height in pixels.
     */
    public val tileHeight: Int get() = coreTileInfo.tileHeight

    /**
     * The tile width in pixels.
     */
    public val tileWidth: Int get() = coreTileInfo.tileWidth

    /**
     * Factory for constructing the [TileInfo] from a pre-existing [CoreTileInfo].
     */
    internal object Factory : WrappingFactory<CoreTileInfo, TileInfo>(::TileInfo)
}
