package com.sytenix.mapping.layers

import android.graphics.drawable.BitmapDrawable
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.arcgisservices.CacheStorageFormat
import com.sytenix.arcgisservices.TileKey
import com.sytenix.geometry.Envelope
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CoreTileCache
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A cache of tiles that can be loaded from a path.
 * @property tileInfo  The tiling scheme information of this cache.
 * @property path  The path of the tile cache.
 * @property thumbnail Thumbnail image as a BitmapDrawable for the tile cache, or null if the cache has none.
 * @property antialiasing Whether antialiasing is used by the tile cache.
 * @property cacheStorageFormat The storage format of the cached tiles.
 * @property fullExtent  The full extent of the tiles.
 *
 */
public class TileCache internal constructor(internal val coreTileCache: CoreTileCache, addToCache: Boolean) : Loadable by LoadableImplWithCore(coreTileCache) {

    /**
     * Creates a tile cache with the given path.
     *
     * @param path The path of the tile cache.
     */
    public constructor(path: String) : this(CoreTileCache(path) ,true)

    /**
     * Goes through the Factory so the copy gets its own wrapper; the non-null assertion throws if
     * the core returns null.
     */
    public fun clone(): TileCache  = Factory.convertToPublic(coreTileCache.clone())!!

    override fun equals(other: Any?): Boolean =
        if(other !is TileCache) {
            false
        } else {
            // Two wrappers are equal when their core objects are equal, even if they are different
            // wrapper instances.
            coreTileCache == other.coreTileCache
        }

    /**
     * Delegates to the core property, so every read asks the core.
     */
    public val antialiasing: Boolean by coreTileCache::antialiasing

    public val cacheStorageFormat: CacheStorageFormat
        get() = coreTileCache.getCacheStorageFormat().let{ CacheStorageFormat.Factory.convertToPublic(it) }

    private var _fullExtent: Envelope? = null

    /**
     * A null extent is not cached, so the core is asked again on each read until it returns one.
     */
    public val fullExtent: Envelope?
        get() = _fullExtent ?: Envelope.Factory.convertToPublic(coreTileCache.fullExtent).also { _fullExtent = it }

    public val path: String?
        get() = coreTileCache.path

    private var _thumbnail: BitmapDrawable? = null

    public val thumbnail: BitmapDrawable?
        get() = _thumbnail ?: coreTileCache.thumbnail?.getBitmapDrawable().also { _thumbnail = it }

    private var _tileInfo: TileInfo? = null

    public val tileInfo: TileInfo?
        get() = _tileInfo ?: TileInfo.Factory.convertToPublic(coreTileCache.getTileInfo()).also { _tileInfo = it }

    /**
     * Gets the specified tile data.
     *
     * @param tileKey unique TileKey to identify the cached raster being queried
     */
    public fun getTileData(tileKey: TileKey): ByteArray? = coreTileCache.getTileData(tileKey.coreTileKey)?.byteArray

    /**
     * Uses the core hash, narrowed to Int, so it stays consistent with equals, which also compares
     * core objects.
     */
    override fun hashCode(): Int = coreTileCache.hash.toInt()

    // factory to get objects created from Core
    internal object Factory :
        WrapperCachingFactory<CoreTileCache, TileCache>(
            ::TileCache
        )

    /**
     * The public constructor passes true, registering this wrapper against its core object so
     * later conversions of that core object can return this instance.
     */
    init {
        if (addToCache) Factory.cache(coreTileCache, this)
    }
}
