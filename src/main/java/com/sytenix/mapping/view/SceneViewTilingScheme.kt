package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreSceneViewTilingScheme

/**
 * A tiling scheme used for 2D rendering of a SceneView.
 */
public sealed class SceneViewTilingScheme private constructor(
  internal val coreSceneViewTilingScheme: CoreSceneViewTilingScheme
) {

  /**
   * A geographic tiling scheme.
   */
  public object Geographic : SceneViewTilingScheme(CoreSceneViewTilingScheme.GEOGRAPHIC)

  /**
   * A Web Mercator tiling scheme.
   */
  public object WebMercator : SceneViewTilingScheme(CoreSceneViewTilingScheme.WEBMERCATOR)

  internal object Factory {
    /**
     * Each core value maps to one shared singleton. The when has no else branch, so a new core
     * tiling scheme stops this from compiling until it is mapped here.
     */
    fun convertToPublic(
      coreSceneViewTilingScheme: CoreSceneViewTilingScheme
    ): SceneViewTilingScheme = when (coreSceneViewTilingScheme) {
      CoreSceneViewTilingScheme.GEOGRAPHIC ->
        Geographic
      CoreSceneViewTilingScheme.WEBMERCATOR ->
        WebMercator
    }
  }
}
