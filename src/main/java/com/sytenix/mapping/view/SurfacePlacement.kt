package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreSurfacePlacement

/**
 * The SurfacePlacement values define the ground placement of a graphic.
 */
public sealed class SurfacePlacement private constructor(
  internal val coreSurfacePlacement: CoreSurfacePlacement
) {

  /**
   *  Clamp the graphic to the surface. Feature's z values are ignored.
   *  The graphic is rendered to always face the viewer.
   */
  public object DrapedBillboarded : SurfacePlacement(CoreSurfacePlacement.DRAPEDBILLBOARDED)

  /**
   *  The graphic is placed at the z value of the feature's geometry. Feature's
   *  positive z values are up.
   */
  public object Absolute : SurfacePlacement(CoreSurfacePlacement.ABSOLUTE)

  /**
   *  The graphic is placed at the z value of the feature plus the elevation of
   *  the surface at that point. Feature's positive z values are up.
   */
  public object Relative : SurfacePlacement(CoreSurfacePlacement.RELATIVE)

  /**
   *  The graphic is placed at the z value of the feature plus the elevation of
   *  the scene at that point. Feature's positive z values are up.
   */
  public object RelativeToScene : SurfacePlacement(CoreSurfacePlacement.RELATIVETOSCENE)

  /**
   *  Clamp the graphic flat to the surface. Feature's positive z values are up.
   */
  public object DrapedFlat : SurfacePlacement(CoreSurfacePlacement.DRAPEDFLAT)

  internal object Factory {
    /**
     * Each core placement returns its shared singleton. The when has no else branch, so a new core
     * value stops this from compiling until it is mapped.
     */
    fun convertToPublic(
      coreSurfacePlacement: CoreSurfacePlacement
    ): SurfacePlacement = when (coreSurfacePlacement) {
      CoreSurfacePlacement.DRAPEDBILLBOARDED ->
        DrapedBillboarded
      CoreSurfacePlacement.ABSOLUTE ->
        Absolute
      // Relative and RelativeToScene stay separate: one adds the surface elevation, the other the
      // scene elevation, so swapping them shifts graphics vertically.
      CoreSurfacePlacement.RELATIVE ->
        Relative
      CoreSurfacePlacement.RELATIVETOSCENE ->
        RelativeToScene
      CoreSurfacePlacement.DRAPEDFLAT ->
        DrapedFlat
    }
  }
}
