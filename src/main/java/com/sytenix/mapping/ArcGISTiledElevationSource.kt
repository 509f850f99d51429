package com.sytenix.mapping

import com.sytenix.internal.jni.CoreArcGISTiledElevationSource
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.layers.TileCache

/**
 * Represents a tiled elevation source.
 *
 * @property item the portal item used to create this elevation source
 * @property tileCache tile cache used to create this elevation source
 * @property uri the URI to the service used to create this Elevation Source
 */
public class ArcGISTiledElevationSource internal constructor(
  internal val coreArcGISTiledElevationSource: CoreArcGISTiledElevationSource,
  addToCache: Boolean,
) : ElevationSource(coreArcGISTiledElevationSource) {

  /**
   * Keeps the caller's item so the getter returns it instead of converting the core's item.
   */
  public constructor(item: Item) : this(CoreArcGISTiledElevationSource(item.coreItem), true) {
    this._item = item
  }

  public constructor(tileCache: TileCache) : this(CoreArcGISTiledElevationSource(tileCache.coreTileCache), true) {
    this._tileCache = tileCache
  }

  public constructor(uri: String) : this(CoreArcGISTiledElevationSource(uri), true)

  /**
   * Runs before any secondary constructor body, so the wrapper is cached before _item or
   * _tileCache is set.
   */
  init {
    if (addToCache) {
      Factory.cache(coreArcGISTiledElevationSource, this)
    }
  }

  internal object Factory : WrapperCachingFactory<CoreArcGISTiledElevationSource, ArcGISTiledElevationSource>(
    ::ArcGISTiledElevationSource
  )

  /**
   * A null conversion result is stored as null, so the conversion is tried again on the next read.
   */
  public val item: Item?
    get() = _item ?: Item.Factory.convertToPublic(coreArcGISTiledElevationSource.item).also { _item = it }
  private var _item: Item? = null

  public val tileCache: TileCache?
    get() = _tileCache ?: TileCache.Factory.convertToPublic(coreArcGISTiledElevationSource.tileCache).also { _tileCache = it }
  private var _tileCache: TileCache? = null


  public val uri: String? get() = coreArcGISTiledElevationSource.uri

}
