package com.sytenix.mapping.layers

import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.getCoreElement
import com.sytenix.internal.jni.CoreSubtypeFeatureLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.Item
import com.sytenix.internal.collections.MutableListImpl

/**
 * A ArcGIS feature layer where the features are drawn by subtype.
 */
public class SubtypeFeatureLayer internal constructor(
  internal val coreSubtypeFeatureLayer: CoreSubtypeFeatureLayer,
  addToCache: Boolean
) : FeatureLayer(coreSubtypeFeatureLayer, false) {

  /**
   * The instance is registered against its core layer only when asked to, so later Factory lookups
   * for that core layer return this same wrapper.
   */
  init {
    if (addToCache) {
      Factory.cache(coreSubtypeFeatureLayer, this)
    }
  }

  /**
   * Creates a subtype feature layer from a feature table.
   */
  public constructor(featureTable: ArcGISFeatureTable) : this(
    CoreSubtypeFeatureLayer(featureTable.coreArcGISFeatureTable),
    true
  )

  /**
   * Creates a subtype feature layer from a portal item.
   */
  public constructor(item: Item, layerId: Long) : this(
    CoreSubtypeFeatureLayer(item.coreItem, layerId),
    true
  ) {
    // Keeps the caller's Item on the layer instead of wrapping the core item again.
    _item = item
  }

  private lateinit var _subtypeSublayers: MutableListImpl<SubtypeSublayer>

  /**
   * A list of the subtype sublayers owned by the subtype feature layer.
   */
  public val subtypeSublayers: List<SubtypeSublayer>
    get() {
      // Converted once on first read; later reads return the same list instance.
      if (!::_subtypeSublayers.isInitialized) {
        _subtypeSublayers = coreSubtypeFeatureLayer.subtypeSublayers.convertToPublic()
      }
      return _subtypeSublayers
    }

  /**
   * Returns a new SubtypeFeatureLayer that is a clone of this SubtypeFeatureLayer.
   */
  override fun clone(): SubtypeFeatureLayer {
    // The core clone is cast to the subtype, and `!!` expects the factory to return a wrapper for
    // a non-null core object.
    return Factory.convertToPublic(coreSubtypeFeatureLayer.clone() as CoreSubtypeFeatureLayer)!!
  }

  /**
   * The subtype sublayer that corresponds to the subtype code.
   * If no subtype sublayer with the subtype code is found, null will be returned.
   *
   * @param code the code of the subtype for which the sublayer is desired
   */
  public fun getSublayerWithSubtypeCode(code: Any): SubtypeSublayer? {
    // Any value is accepted as the code because it is converted to a core element first; null
    // means no sublayer has that code.
    return SubtypeSublayer.Factory.convertToPublic(coreSubtypeFeatureLayer.getSublayerWithSubtypeCode(code.getCoreElement()))
  }

  /**
   * The subtype sublayer that corresponds to the subtype name.
   * If no subtype sublayer with the subtype name is found, null will be returned.
   *
   * @param name the name of the subtype for which the sublayer is desired
   */
  public fun getSublayerWithSubtypeName(name: String): SubtypeSublayer? {
    return SubtypeSublayer.Factory.convertToPublic(coreSubtypeFeatureLayer.getSublayerWithSubtypeName(name))
  }

  /**
   * Built on WrapperCachingFactory, so the public constructors pass true and register the new
   * wrapper.
   */
  internal object Factory : WrapperCachingFactory<CoreSubtypeFeatureLayer, SubtypeFeatureLayer>(
    ::SubtypeFeatureLayer
  )
}
