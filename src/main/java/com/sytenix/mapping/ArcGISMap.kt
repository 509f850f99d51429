package com.sytenix.mapping

import com.sytenix.Color
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreMap
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import com.sytenix.utilitynetworks.UtilityNamedTraceConfiguration
import com.sytenix.utilitynetworks.UtilityNetwork
import java.util.concurrent.CancellationException

/**
 * A map comprised of layers as well as a basemap.
 */
public class ArcGISMap internal constructor(
  internal val coreMap: CoreMap,
  addToCache: Boolean
) : GeoModel(coreMap), JsonSerializable by JsonSerializableImpl(coreMap) {

  /**
   * Creates a map with a specified spatial reference.
   *
   * @param spatialReference the spatial reference
   */
  public constructor(spatialReference: SpatialReference? = null) : this(CoreMap(spatialReference?.coreSpatialReference), true) {
    _spatialReference = spatialReference
  }

  /**
   * Creates a map with the basemap.
   *
   * @param basemap the basemap
   */
  public constructor(basemap: Basemap) : this(CoreMap(basemap.coreBasemap), true)

  /**
   * Creates a map with the basemap of the given style.
   */
  public constructor(basemapStyle: BasemapStyle) : this(CoreMap(basemapStyle.coreBasemapStyle), true)

  /**
   * Creates a map from the item.
   *
   * @param item the item
   */
  public constructor(item: Item) : this(CoreMap(item.coreItem), true) {
      _item = item
  }

  /**
   * Creates a map from a URI.
   *
   * @param uri the URI of the map
   */
  public constructor(uri: String) : this(CoreMap(uri), true)

  init {
    if (addToCache) {
      // Registers this wrapper against its core map, so the factory returns this same instance for
      // coreMap rather than building a second wrapper.
      Factory.cache(coreMap, this)
    }
  }

  /**
   * Returns whether the map can be saved without the "force" option.
   *
   * @return `true` if the map can be saved without the "force" option, `false` otherwise
   */
  internal fun canSaveWithoutForce(): Boolean {
    return coreMap.canSaveWithoutForce()
  }

  override fun clone(): ArcGISMap {
    return Factory.convertToPublic(coreMap.clone() as CoreMap)!!
  }

  /**
   * The background color of the map.
   */
  public var backgroundColor: Color?
    get() = Color.Factory.convertToPublic(coreMap.getBackgroundColor())
    set(value) {
      coreMap.setBackgroundColor(value?.coreColor)
    }

  private var _maxExtent: Envelope? = null

  /**
   * The map-specific extent.
   */
  public var maxExtent: Envelope?
    get() = _maxExtent ?: coreMap.getMaxExtent().let(Envelope.Factory::convertToPublic).also { _maxExtent = it }
    set(value) {
      // Both the cache and the core are updated, so the getter never returns the value from before
      // the set.
      _maxExtent = value
      coreMap.setMaxExtent(value?.coreEnvelope)
    }

  /**
   * The map-specific maxScale.
   * It is null when no valid positive scale is set; setting null, NaN or a negative value clears it.
   */
  public var maxScale: Double?
    get() = coreMap.getMaxScale().takeUnless { it lte 0.0 || it.isNaN() }
    set(value) {
      // Zero is the stored marker for "no scale", which the getter reads back as null. For
      // example, setting -5.0 or NaN stores 0.0, and a later read returns null.
      coreMap.setMaxScale(if (value == null || value.isNaN() || value < 0.0) 0.0 else value)
    }

  /**
   * The map-specific minScale.
   * It is null when no valid positive scale is set; setting null, NaN or a negative value clears it.
   */
  public var minScale: Double?
    get() = coreMap.getMinScale().takeUnless { it lte 0.0 || it.isNaN() }
    set(value) {
      // Same rule as maxScale: null, NaN and negative inputs all store 0.0, so reading back gives
      // null.
      coreMap.setMinScale(if (value == null || value.isNaN() || value < 0.0) 0.0 else value)
    }

  /**
   * Fetches a list of named trace configurations available in a utility network.
   *
   * @param utilityNetwork The utility network whose named trace configurations will be fetched from the map.
   * @return list of named trace configurations.
   */
  public suspend fun getNamedTraceConfigurationsFromUtilityNetwork(
    utilityNetwork: UtilityNetwork
  ): Result<List<UtilityNamedTraceConfiguration>> = runCatching {
    // runCatching also catches cancellation, which the onFailure block below throws again.
    CoreTaskWrapper.Factory.convertToPublic(
      coreMap.getNamedTraceConfigurationsFromUtilityNetworkAsync(utilityNetwork.coreUtilityNetwork)
    )!!.await { coreElement ->
      coreElement.getVector().convertToPublic<UtilityNamedTraceConfiguration>()
    }
  }.onFailure {
    // cancellation is passed on to the caller instead of being wrapped in the result
    if (it is CancellationException) throw it
  }

  private var _offlineSettings: OfflineSettings? = null

  /**
   * The offline settings for this map.
   */
  public val offlineSettings: OfflineSettings
    get() = _offlineSettings ?: coreMap.getOfflineSettings().let(OfflineSettings.Factory::convertToPublic)!!.also {
      _offlineSettings = it
    }

  /**
   * The reference scale of the map.
   */
  public var referenceScale: Double
    get() = coreMap.getReferenceScale()
    set(value) {
      // Passed through unchecked, unlike minScale and maxScale.
      coreMap.setReferenceScale(value)
    }

  /** Indicates the source information for the map.
   */
  internal val sourceType: MapSourceType
      get() = MapSourceType.Factory.convertToPublic(coreMap.sourceType)

  private var _unknownJson: MutableDictionaryImpl<String, Any>? = null

  /**
   * A dictionary containing optional unknown JSON properties.
   */
  public val unknownJson: Map<String, Any>
    get() = _unknownJson ?: coreMap.unknownJSON.convertToPublic<String, Any>().also { _unknownJson = it }

  private var _unsupportedJson: MutableDictionaryImpl<String, Any>? = null

  /**
   * Any unsupported properties from the JSON used to create this map.
   */
  public val unsupportedJson: Map<String, Any>
    get() = _unsupportedJson ?: coreMap.unsupportedJSON.convertToPublic<String, Any>().also { _unsupportedJson = it }

  /**
   * The URI from which the map was loaded, if any.
   */
  public val uri: String?
    get() = coreMap.getURI()

  private var _utilityNetworks: MutableListImpl<UtilityNetwork>? = null

  /**
   * The utility networks of the map.
   */
  public val utilityNetworks: List<UtilityNetwork>
    get() = _utilityNetworks ?: coreMap.utilityNetworks.convertToPublic<UtilityNetwork>().also { _utilityNetworks = it }

  /**
   * The Factory for [ArcGISMap] objects.
   */
  internal object Factory : WrapperCachingFactory<CoreMap, ArcGISMap>(::ArcGISMap)

  /**
   * Constant global properties and functions for [ArcGISMap].
   */
  public companion object {

    /**
     * Creates a [ArcGISMap] from a JSON serialized map, or null if that fails.
     */
    public fun fromJsonOrNull(json: String): ArcGISMap? {
      // Any Throwable from parsing or wrapping gives null rather than an exception, so malformed
      // JSON cannot be told apart from other failures.
      return try {
        Factory.convertToPublic(CoreMap.fromJSON(json))
      } catch (e: Throwable) {
        null
      }
    }
  }
}
