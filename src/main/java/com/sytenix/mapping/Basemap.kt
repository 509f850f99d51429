package com.sytenix.mapping

import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreBasemap
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import com.sytenix.mapping.layers.Layer

/**
 * A basemap is a set of layers that is used to display a background behind other layers
 * in a map.
 *
 * A basemap may be created from a list of base layers, a list of reference layers, or both.
 * Basemap can also be created from a [Portal item][Item] or URI.
 * A basemap can also be created from a [BasemapStyle].
 *
 * @property baseLayers list of base [Layer]s in the basemap
 * @property item [Item] defining this basemap
 * @property loadStatus status of the basemap
 * @property name name of the basemap
 * @property referenceLayers list of reference [Layer]s in the basemap
 * @property unknownJson any unknown values parsed from JSON used to create the basemap (read-only).
 * Typically, this is empty.
 * @property unsupportedJson any unsupported values parsed from JSON used to create the basemap (read-only).
 * Typically, this is empty.
 * @property uri uri used to create this basemap
 */
public class Basemap internal constructor(
  internal val coreBasemap: CoreBasemap,
  addToCache: Boolean,
) : ApiKeyResource by ApiKeyResourceImpl(coreBasemap),
  JsonSerializable by JsonSerializableImpl(coreBasemap),
  Loadable by LoadableImplWithCore(coreBasemap) {

  public constructor(basemapStyle: BasemapStyle) : this(CoreBasemap(basemapStyle.coreBasemapStyle), true)

  /**
   * The caller's item is kept so the item getter returns that instance rather than a new
   * conversion.
   */
  public constructor(item: Item) : this(CoreBasemap(item.coreItem), true) {
    this._item = item
  }

  public constructor(baseLayer: Layer) : this(CoreBasemap(baseLayer.coreLayer), true)

  /**
   * With no arguments this builds a basemap with no base or reference layers. Both lists are
   * turned into core vectors typed as layer elements.
   */
  public constructor(
    baseLayers: Iterable<Layer> = emptyList(),
    referenceLayers: Iterable<Layer> = emptyList(),
  ) : this(
    coreBasemap = CoreBasemap(
      baseLayers.createCoreVector(CoreElementType.LAYER),
      referenceLayers.createCoreVector(CoreElementType.LAYER),
    ),
    addToCache = true,
  )

  public constructor(uri: String) : this(CoreBasemap(uri), true)

  /**
   * Returns a clone of this basemap.
   *
   * @returns a cloned basemap.
   */
  public fun clone(): Basemap = Factory.convertToPublic(coreBasemap.clone())!!

  /**
   * Public constructors always pass true. This block runs before secondary constructor bodies, so
   * caching happens before _item is stored.
   */
  init {
    if (addToCache) {
      Factory.cache(coreBasemap, this)
    }
  }

  public companion object {
    /**
     * Invalid JSON, or any other exception while wrapping, gives null rather than throwing.
     */
    public fun fromJsonOrNull(json: String): Basemap? = runCatching {
      Factory.convertToPublic(CoreBasemap.fromJSON(json))
    }.getOrNull()
  }

  internal object Factory : WrapperCachingFactory<CoreBasemap, Basemap>(
    ::Basemap
  )

  /**
   * Base layers of the basemap.
   */
  public val baseLayers: List<Layer> by lazy {
    /**
     * Converted once on first access, and every later read returns the same list object.
     */
    coreBasemap.baseLayers.convertToPublic()
  }

  /**
   * Item defining the Basemap.
   */
  public val item: Item?
    get() = _item ?: Item.Factory.convertToPublic(coreBasemap.item).also { _item = it }
  /**
   * Stays null when conversion yields null, so the next read converts again.
   */
  private var _item: Item? = null

  /**
   * Name of the basemap.
   */
  public var name: String by coreBasemap::name

  /**
   * Reference layers of the basemap.
   */
  public val referenceLayers: List<Layer> by lazy {
    coreBasemap.referenceLayers.convertToPublic()
  }

  /**
   * Any unknown values parsed from JSON used to create the basemap (read-only).
   * Typically, this is empty.
   */
  internal val unknownJson: Map<String, Any> by lazy {
    // Built once on first access and reused, like the layer lists.
    coreBasemap.unknownJSON.convertToPublic()
  }

  /**
   * Any unsupported values parsed from JSON used to create the basemap (read-only).
   * Typically, this is empty.
   */
  internal val unsupportedJson: Map<String, Any> by lazy {
    coreBasemap.unsupportedJSON.convertToPublic()
  }

  /**
   * URI used to create the basemap.
   */
  public val uri: String? by coreBasemap::uri
}
