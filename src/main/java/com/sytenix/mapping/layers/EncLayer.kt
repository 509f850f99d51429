package com.sytenix.mapping.layers

import com.sytenix.hydrography.EncCell
import com.sytenix.hydrography.EncFeature
import com.sytenix.internal.jni.CoreENCLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * An electronic navigational chart (ENC) layer for an [EncCell].
 */
public class EncLayer : Layer {
  /**
   * Filled by the public constructor, or on the first read of cell.
   */
  private var _cell: EncCell? = null

  /**
   * The ENC cell for the layer.
   */
  public val cell: EncCell
    get() = _cell ?: checkNotNull(EncCell.Factory.convertToPublic(coreEncLayer.cell)).also {
      // Later reads return this same wrapper instead of converting the core cell again.
      _cell = it
    }

  /**
   * Constructs a new EncLayer from an EncCell.
   */
  public constructor(encCell: EncCell) : this(
    CoreENCLayer(encCell.coreEncCell),
    addToCache = true
  ) {
    // Keeps the caller's EncCell, so cell returns that exact object with no conversion.
    _cell = encCell
  }

  /**
   * use/create from the [EncLayer.Factory]
   */
  internal constructor(coreEncLayer: CoreENCLayer, addToCache: Boolean) : super(
    coreLayer = coreEncLayer,
  ) {
    // Assigned before caching, so the instance handed to the cache has its core layer set.
    this.coreEncLayer = coreEncLayer

    if (addToCache) {
      // Registers this wrapper against its core layer, so later conversions of that layer can
      // return this instance.
      Factory.cache(coreEncLayer, this)
    }
  }

  internal val coreEncLayer: CoreENCLayer

  /**
   * Clears the selection on all EncFeature objects in the layer.
   */
  public fun clearSelection(): Unit = coreEncLayer.clearSelection()

  /**
   * Creates a clone of this layer.
   */
  public override fun clone(): EncLayer = checkNotNull(
    Factory.convertToPublic(coreEncLayer.clone() as CoreENCLayer)
  )

  /**
   * Adds an EncFeature to the selection.
   */
  public fun selectFeature(encFeature: EncFeature): Unit =
    coreEncLayer.selectFeature(encFeature.coreEncFeature)

  /**
   * Creates wrappers through the internal constructor and passes addToCache through unchanged.
   */
  internal object Factory :
    WrapperCachingFactory<CoreENCLayer, EncLayer>({ coreEncLayer, addToCache ->
      EncLayer(coreEncLayer, addToCache)
    })
}
