package com.sytenix.mapping.view

/**
 * Stores interaction options for a SceneView that represent the gestures that are currently enabled.
 */
@OptIn(NonExtendableApi::class)
public data class SceneViewInteractionOptions(

  /**
   * Determines whether interactions are enabled. When set to false, no gestures are allowed.
   */
  override var isEnabled: Boolean = true,

  /**
   * Determines the zoom factor. Determines how much the rectangle defined by zooming in/out
   * will be resized.
   */
  override var zoomFactor: Double = 2.0,

  /**
   * Defines whether the user can fling to pan the Scene.
   */
  override var isFlingEnabled: Boolean = true,

  /**
   * Defines whether the user can pan the Scene.
   */
  override var isPanEnabled: Boolean = true,

  /**
   * Defines whether the user can zoom the Scene.
   */
  override var isZoomEnabled: Boolean = true,

  /**
   * Defines whether the user can rotate the Scene.
   */
  override var isRotateEnabled: Boolean = true
) : InteractionOptions
