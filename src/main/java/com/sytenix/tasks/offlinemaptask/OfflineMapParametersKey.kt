package com.sytenix.tasks.offlinemaptask

import com.sytenix.data.ServiceFeatureTable
import com.sytenix.internal.jni.CoreOfflineMapParametersKey
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.layers.Layer
import com.sytenix.utilitynetworks.UtilityNetwork

/**
 * Key identifying one or more layers that you want to include in offline data.
 */
public class OfflineMapParametersKey internal constructor(
  internal val coreOfflineMapParametersKey: CoreOfflineMapParametersKey,
  addToCache: Boolean
) {
  /**
   * Registration runs in init, so the cache entry exists as soon as construction returns. The
   * public constructors always pass true, which lets the factory return this same wrapper when the
   * core key is converted again.
   */
  init {
    if (addToCache)
      Factory.cache(coreOfflineMapParametersKey, this)
  }

  /**
   * Creates a new key using the specified service feature table.
   */
  public constructor(table: ServiceFeatureTable) : this(
      CoreOfflineMapParametersKey(table.coreServiceFeatureTable), true
  )

  /**
   * Creates a new key using the specified layer.
   */
  public constructor(layer: Layer) : this(
      CoreOfflineMapParametersKey(layer.coreLayer), true
  )

  /**
   * Creates a new key using the specified utility network.
   */
  public constructor(utilityNetwork: UtilityNetwork) : this(
      CoreOfflineMapParametersKey(utilityNetwork.coreUtilityNetwork), true
  )

  /**
   * Clones this OfflineMapParametersKey and returns a copy.
   */
  public fun clone(): OfflineMapParametersKey  = Factory.convertToPublic(coreOfflineMapParametersKey.clone())!!

  /**
   * Equality is decided by the core keys. Two distinct wrappers, such as a key and its clone, can
   * therefore compare equal.
   */
  override fun equals(other: Any?): Boolean {
    return if (other is OfflineMapParametersKey) {
      coreOfflineMapParametersKey.equals(other.coreOfflineMapParametersKey)
    } else {
      false
    }
  }

  // en: Gets the url to an ArcGIS REST service, including the layerId of the layer in the service, if it corresponds to such a service.
  // ja: Gets the url to an ArcGIS REST service, including the layerId of the layer in the service, if it corresponds to such a service.
  // zh-hans: Gets the url to an ArcGIS REST service, including the layerId of the layer in the service, if it corresponds to such a service.
  // de: Gets the url to an ArcGIS REST service, including the layerId of the layer in the service, if it corresponds to such a service.
  // fr: Gets the url to an ArcGIS REST service, including the layerId of the layer in the service, if it corresponds to such a service.
  // it: Gets the url to an ArcGIS REST service, including the layerId of the layer in the service, if it corresponds to such a service.
  // es: Gets the url to an ArcGIS REST service, including the layerId of the layer in the service, if it corresponds to such a service.
  // pt-br: Gets the url to an ArcGIS REST service, including the layerId of the layer in the service, if it corresponds to such a service.
  // ru: Gets the url to an ArcGIS REST service, including the layerId of the layer in the service, if it corresponds to such a service.
  // ko: Gets the url to an ArcGIS REST service, including the layerId of the layer in the service, if it corresponds to such a service.
  public val serviceUrl: String?
    get() = coreOfflineMapParametersKey.serviceURL

  // en: Gets the OfflineMapParametersType.
  // ja: Gets the OfflineMapParametersType.
  // zh-hans: Gets the OfflineMapParametersType.
  // de: Gets the OfflineMapParametersType.
  // fr: Gets the OfflineMapParametersType.
  // it: Gets the OfflineMapParametersType.
  // es: Gets the OfflineMapParametersType.
  // pt-br: Gets the OfflineMapParametersType.
  // ru: Gets the OfflineMapParametersType.
  // ko: Gets the OfflineMapParametersType.
  public val type: OfflineMapParametersType
    get() = OfflineMapParametersType.Factory.convertToPublic(coreOfflineMapParametersKey.type)

  /**
   * The hash comes from the core key, so it agrees with equals and keys work in hash-based maps
   * and sets. toInt() narrows the core value, but equal keys still hash alike.
   */
  override fun hashCode(): Int = coreOfflineMapParametersKey.hash().toInt()

  /**
   * This is a caching factory. Converting a core key that is already registered returns the cached
   * wrapper instead of creating a new one.
   */
  public object Factory : WrapperCachingFactory<CoreOfflineMapParametersKey, OfflineMapParametersKey>(
    ::OfflineMapParametersKey
  )
}
