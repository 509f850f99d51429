/*
 * Wraps a core OpenStreetMap layer as a web tiled layer, and puts each wrapper built with
 * addToCache set into the factory cache.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreOpenStreetMapLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

public class OpenStreetMapLayer(
    internal val coreOpenStreetMapLayer: CoreOpenStreetMapLayer,
    addToCache: Boolean
) : WebTiledLayer(coreOpenStreetMapLayer) {

  init {
    if (addToCache) Factory.cache(coreOpenStreetMapLayer, this)
  }

  /** Creates an open street Map layer. */
  public constructor() : this(CoreOpenStreetMapLayer(), true)

  /**
   * Clones the core layer, then turns the copy into a public wrapper through the same factory that
   * the init block caches into.
   */
  override fun clone(): OpenStreetMapLayer = Factory.convertToPublic(coreOpenStreetMapLayer.clone() as CoreOpenStreetMapLayer) as OpenStreetMapLayer

  /** The factory object for the [OpenStreetMapLayer] class. */
  internal object Factory : WrapperCachingFactory<CoreOpenStreetMapLayer, OpenStreetMapLayer>(::OpenStreetMapLayer)
}
