package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreSceneLocationVisibility

/**
 * The location's visibility state as computed for a particular SceneView.
 *
 * This snapshot state indicates whether the location is visible and if not, why. The location may or
 * may not be visible on screen even if it is visible in the SceneView. Otherwise, if not visible, the
 * reason for the visibility state is provided.
 */
public sealed class SceneLocationVisibility private constructor(
  internal val coreSceneLocationVisibility: CoreSceneLocationVisibility
) {

  /**
   * The location is visible.
   */
  public object Visible: SceneLocationVisibility(CoreSceneLocationVisibility.VISIBLE)

  /**
   * The location is below the base surface.
   */
  public object HiddenByBaseSurface: SceneLocationVisibility(CoreSceneLocationVisibility.HIDDENBYBASESURFACE)

  /**
   * The location is hidden from the viewer by the globe.
   */
  public object HiddenByEarth: SceneLocationVisibility(CoreSceneLocationVisibility.HIDDENBYEARTH)

  /**
   * The location is below the elevation minimum in the currently visible area.
   */
  public object HiddenByElevation: SceneLocationVisibility(CoreSceneLocationVisibility.HIDDENBYELEVATION)

  /**
   * The location is not on the screen.
   */
  public object NotOnScreen: SceneLocationVisibility(CoreSceneLocationVisibility.NOTONSCREEN)

  internal object Factory {
    /**
     * Each core value maps to one shared singleton, so callers can compare results by identity.
     * The when has no else branch, so a new core value stops this from compiling until it is
     * mapped here.
     */
    fun convertToPublic(
      coreSceneLocationVisibility: CoreSceneLocationVisibility
    ): SceneLocationVisibility =
        when (coreSceneLocationVisibility) {
          // Per the class contract, Visible does not mean the location is on screen.
          CoreSceneLocationVisibility.VISIBLE ->
            Visible
          CoreSceneLocationVisibility.HIDDENBYBASESURFACE ->
            HiddenByBaseSurface
          CoreSceneLocationVisibility.HIDDENBYEARTH ->
            HiddenByEarth
          CoreSceneLocationVisibility.HIDDENBYELEVATION ->
            HiddenByElevation
          CoreSceneLocationVisibility.NOTONSCREEN ->
            NotOnScreen
        }
  }
}
