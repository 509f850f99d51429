package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreServiceImageTiledLayer

/**
 * A base class that extends ImageTiledLayer and is the base class for OpenStreetMap, Bing and WebTiledLayers.
 *
 */
public sealed class ServiceImageTiledLayer(internal val coreServiceImageTiledLayer: CoreServiceImageTiledLayer) : ImageTiledLayer(
  coreServiceImageTiledLayer
) {
  /**
   * The clone goes back through the factory. The !! throws if the cloned core layer's type is not
   * one the factory handles.
   */
  public override fun clone(): ServiceImageTiledLayer =
    Factory.convertToPublic(coreServiceImageTiledLayer.clone() as CoreServiceImageTiledLayer)!!

  internal object Factory : ServiceImageTiledLayerFactory()
}
