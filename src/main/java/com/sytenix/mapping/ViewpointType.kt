package com.sytenix.mapping

import com.sytenix.internal.jni.CoreViewpointType

/**
 * The type of a [Viewpoint] object.
 *
 * @see [Viewpoint]
 */
public sealed class ViewpointType(internal val coreViewpointType: CoreViewpointType) {

  /**
   * Specifies that the Viewpoint contains the center of the view and a distance to create a scale.
   */
  public object CenterAndScale : ViewpointType(CoreViewpointType.CENTERANDSCALE)

  /**
   * Specifies that the Viewpoint contains at least one point that should be within the view.
   */
  public object BoundingGeometry : ViewpointType(CoreViewpointType.BOUNDINGGEOMETRY)

  internal object Factory {
    fun convertToPublic(coreViewpointType: CoreViewpointType): ViewpointType = when (coreViewpointType) {
      CoreViewpointType.CENTERANDSCALE -> CenterAndScale
      CoreViewpointType.BOUNDINGGEOMETRY -> BoundingGeometry
      // UNKNOWN has no public counterpart, so converting it throws rather than returning a
      // default. With no else branch, this when must cover every core value.
      CoreViewpointType.UNKNOWN -> throw IllegalArgumentException("Could not convert internal ViewpointType value to public type.")
    }
  }
}
