package com.sytenix.mapping.layers.vectortiles

import android.graphics.drawable.BitmapDrawable
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CoreVectorTileCache
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A pre-fetched vector tile cache associated with a [ArcGISVectorTiledLayer].
 */
public class VectorTileCache internal constructor(
  internal val coreVectorTileCache: CoreVectorTileCache,
  addToCache: Boolean
) : Loadable by LoadableImplWithCore(coreVectorTileCache) {

  private var _sourceInfo: VectorTileSourceInfo? = null

  private var _thumbnail: BitmapDrawable? = null

  /**
   * The public path constructor passes true, which registers this new wrapper in Factory's cache
   * under its core object.
   */
  init {
    if (addToCache) {
      Factory.cache(coreVectorTileCache, this)
    }
  }

  /**
   * Creates a [VectorTileCache] using path to the local .vtpk file on disk.
   */
  public constructor(path: String) : this(CoreVectorTileCache(path), true)

  /**
   * The path to the VTPK file.
   */
  public fun getPath(): String? = coreVectorTileCache.path

  /**
   * The vector tile source info used to create vector tile package.
   */
  public fun getSourceInfo(): VectorTileSourceInfo {
    // Converted once and reused, so later calls return the same VectorTileSourceInfo.
    if (_sourceInfo == null) {
      _sourceInfo = VectorTileSourceInfo.Factory.convertToPublic(coreVectorTileCache.sourceInfo)
    }
    return _sourceInfo!!
  }

  /**
   * Optional thumbnail drawable for the [VectorTileCache]. Returns null if there is no thumbnail
   * image.
   */
  public fun getThumbnail(): BitmapDrawable? {
    // A missing thumbnail is not remembered. Later calls ask the core again and pick one up once
    // it exists.
    if (_thumbnail == null) {
      _thumbnail = coreVectorTileCache.thumbnail?.getBitmapDrawable()
    }
    return _thumbnail
  }

  internal object Factory :
    WrapperCachingFactory<CoreVectorTileCache, VectorTileCache>(::VectorTileCache)
}
