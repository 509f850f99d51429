/*
 * Wraps a native CoreScene in the public ArcGISScene, a GeoModel. Every public constructor builds
 * a new CoreScene and passes true, so the init block registers the wrapper with Factory under that
 * core scene. Several properties read from coreScene on first access, convert the result to a
 * public type and keep it in a private field for later reads.
 */
package com.sytenix.mapping

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreScene
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.view.SceneViewTilingScheme

public class ArcGISScene internal constructor(
  internal val coreScene: CoreScene,
  addToCache: Boolean,
) : GeoModel(coreScene) {
  init {
    if (addToCache) {
      Factory.cache(coreScene, this)
    }
  }

  internal object Factory : WrapperCachingFactory<CoreScene, ArcGISScene>(
    ::ArcGISScene,
  )

  public companion object {
    /**
     * runCatching turns any exception from parsing or conversion into null.
     */
    public fun fromJsonOrNull(json: String): ArcGISScene? = runCatching {
      Factory.convertToPublic(CoreScene.fromJSON(json))
    }.getOrNull()
  }

  public constructor() : this(CoreScene(), true)

  public constructor(basemap: Basemap) : this(CoreScene(basemap.coreBasemap), true)

  public constructor(basemapStyle: BasemapStyle) : this(CoreScene(basemapStyle.coreBasemapStyle), true)

  public constructor(item: Item) : this(CoreScene(item.coreItem), true) {
    _item = item
  }

  public constructor(tilingScheme: SceneViewTilingScheme) : this(CoreScene(tilingScheme.coreSceneViewTilingScheme), true)

  public constructor(uri: String) : this(CoreScene(uri), true)

  public override fun clone(): ArcGISScene =
    Factory.convertToPublic(coreScene.clone() as CoreScene)!!

  /**
   * The base surface of the scene.
   */
  public var baseSurface: Surface
    get() =
      _baseSurface ?: Surface.Factory.convertToPublic(coreScene.baseSurface)!!.also { _baseSurface = it }
    set(value) {
      // The cached wrapper is updated before the core scene, so the getter returns this same
      // Surface instance from now on.
      _baseSurface = value
      coreScene.baseSurface = value.coreSurface
    }
  private var _baseSurface: Surface? = null

  public val sceneViewTilingScheme: SceneViewTilingScheme
    get() = SceneViewTilingScheme.Factory.convertToPublic(coreScene.sceneViewTilingScheme)

  private var _unknownJson: MutableDictionaryImpl<String, Any>? = null
  internal val unknownJson: Map<String, Any>
    get() = _unknownJson ?: coreScene.unknownJSON.let { coreObject ->
      coreObject.convertToPublic<String, Any>().also { _unknownJson = it }
    }

  private var _unsupportedJson: MutableDictionaryImpl<String, Any>? = null
  internal val unsupportedJson: Map<String, Any>
    get() = _unsupportedJson ?: coreScene.unsupportedJSON.let { coreObject ->
      coreObject.convertToPublic<String, Any>().also { _unsupportedJson = it }
    }
}
