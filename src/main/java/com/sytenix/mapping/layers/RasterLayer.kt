package com.sytenix.mapping.layers

import com.sytenix.arcgisservices.TimeAware
import com.sytenix.arcgisservices.TimeAwareImpl
import com.sytenix.internal.jni.CoreRasterLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.Item
import com.sytenix.mapping.popup.PopupSource
import com.sytenix.mapping.popup.PopupSourceImpl
import com.sytenix.mapping.symbology.raster.RasterRenderer
import com.sytenix.raster.Raster

/**
 * A layer that displays a [Raster].
 */
public class RasterLayer internal constructor(
  internal val coreRasterLayer: CoreRasterLayer,
  addToCache: Boolean
) : ImageAdjustmentLayer(coreRasterLayer),
  PopupSource by PopupSourceImpl(coreRasterLayer),
  TimeAware by TimeAwareImpl(coreRasterLayer) {

  /**
   * Registers this wrapper under its core layer, so converting that core layer later returns this
   * instance.
   */
  init {
    if (addToCache) Factory.cache(coreRasterLayer, this)
  }

  private var _renderer: RasterRenderer? = null
  /**
   * Lazily filled caches; each getter converts from the core layer only while its field is still
   * null.
   */
  private var _raster: Raster? = null

  /**
   * Constructs a raster layer with an item.
   *
   * @param item A portal item
   * @see RasterLayer.item
   */
  public constructor(item: Item) : this(CoreRasterLayer(item.coreItem), true) {
    this._item = item
  }

  /**
   * Constructs a raster layer with a raster.
   *
   * @param raster A raster
   * @see RasterLayer.raster
   */
  public constructor(raster: Raster) : this(CoreRasterLayer(raster.coreRaster), true) {
    // Keeps the caller's Raster, so the raster property returns the same instance passed in.
    this._raster = raster
  }

  override fun clone(): RasterLayer = Factory.convertToPublic(coreRasterLayer.clone() as CoreRasterLayer) as RasterLayer

  /**
   * The raster displayed and rendered by the layer. Same as the raster which is passed into
   * the constructor, if one was given.
   */
  public val raster: Raster
    get() = _raster ?: Raster.Factory.convertToPublic(coreRasterLayer.raster)!!.also { _raster = it }


  /**
   * The raster renderer used to render the raster.
   */
  public var renderer: RasterRenderer?
    get() {
      // When the conversion yields null, null is stored, so the next read asks the core layer
      // again.
      return _renderer ?: RasterRenderer.Factory.convertToPublic(coreRasterLayer.renderer)
        .also { _renderer = it }
    }
    set(value) {
      // Assigning null clears both the cache and the core renderer.
      _renderer = value
      coreRasterLayer.renderer = value?.coreRasterRenderer
    }

  /**The factory object for the [RasterLayer] class. */
  internal object Factory :
    WrapperCachingFactory<CoreRasterLayer, RasterLayer>(::RasterLayer)
}
