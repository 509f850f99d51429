package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreGeoViewType

/**
 * Describes if a [GeoView] is a [MapView] or a [SceneView].
 */
public sealed class GeoViewType(internal val coreGeoViewType: CoreGeoViewType) {

  /**
   * The [GeoView] is a [MapView].
   */
  public object MapView : GeoViewType(coreGeoViewType = CoreGeoViewType.MAPVIEW)

  /**
   * The [GeoView] is a [SceneView].
   */
  public object SceneView : GeoViewType(coreGeoViewType = CoreGeoViewType.SCENEVIEW)

  /**
   * The [GeoView] type cannot be identified.
   */
  public object Unknown : GeoViewType(coreGeoViewType = CoreGeoViewType.UNKNOWN)

  /**
   * Maps each core value to its singleton, so results can be compared by identity.
   */
  internal object Factory {

    fun convertToPublic(coreGeoViewType: CoreGeoViewType): GeoViewType =
      when (coreGeoViewType) {
        CoreGeoViewType.MAPVIEW -> MapView
        CoreGeoViewType.SCENEVIEW -> SceneView
        CoreGeoViewType.UNKNOWN -> Unknown
      }
  }
}
