package com.sytenix.mapping.layers

import com.sytenix.geometry.LinearUnit
import com.sytenix.internal.jni.CorePointCloudLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.Item

public class PointCloudLayer internal constructor(
    internal val corePointCloudLayer: CorePointCloudLayer,
    addToCache: Boolean) :
  Layer(corePointCloudLayer) {

  init {
    if (addToCache) {
      Factory.cache(corePointCloudLayer, this)
    }
  }

  public constructor(item: Item) : this(CorePointCloudLayer(item.coreItem), true) {
    // Keeps the Item passed in, so the layer refers to this same wrapper rather than one rebuilt
    // from the core item.
    this._item = item
  }

  public constructor(uri: String) : this(CorePointCloudLayer(uri), true)

  override fun clone(): PointCloudLayer {
    return Factory.convertToPublic(corePointCloudLayer.clone() as CorePointCloudLayer) as PointCloudLayer
  }

  /** The vertical distance from the points in the point cloud to the surface. */
  public var altitudeOffset: Double
    get() = corePointCloudLayer.altitudeOffset
    set(value) {
      corePointCloudLayer.altitudeOffset = value
    }

  private var _altitudeUnit: LinearUnit? = null

  /**
   * Converted from the core unit on first read and kept afterwards.
   */
  internal var altitudeUnit: LinearUnit
    get() =
      _altitudeUnit ?: (LinearUnit.Factory.convertToPublic(corePointCloudLayer.altitudeUnit)
        as LinearUnit).also { _altitudeUnit = it }
    set(value) {
      // The cache and the core are updated together, so later reads return the assigned instance.
      _altitudeUnit = value
      corePointCloudLayer.altitudeUnit = value.coreLinearUnit
    }

  /**
   * Indicates the URI (web address) of the resource from which the point cloud data can be
   * accessed.
   */
  public var uri: String?
    get() = corePointCloudLayer.uri
    set(value) {
      corePointCloudLayer.uri = value
    }

  /** The factory object for the [PointCloudLayer] class. */
  internal object Factory :
    WrapperCachingFactory<CorePointCloudLayer, PointCloudLayer>(::PointCloudLayer)
}
