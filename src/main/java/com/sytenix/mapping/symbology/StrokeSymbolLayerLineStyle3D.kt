package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreStrokeSymbolLayerLineStyle3D

/**
 * An enumeration of 3D stroke symbol line styles.
 */
public sealed class StrokeSymbolLayerLineStyle3D(
  @get:JvmSynthetic
  internal val coreStrokeSymbolLayerLineStyle3D: CoreStrokeSymbolLayerLineStyle3D
) {

  /**
   * A 3D stroke symbol line style. Used for 3D line and extruded polygon symbols.
   */
  public object Tube : StrokeSymbolLayerLineStyle3D(CoreStrokeSymbolLayerLineStyle3D.TUBE)

  /**
   * A 3D stroke symbol line style. Used for 3D line and extruded polygon symbols.
   */
  public object Strip : StrokeSymbolLayerLineStyle3D(CoreStrokeSymbolLayerLineStyle3D.STRIP)

  @Suppress("UNUSED_PARAMETER")
  public object Factory {

    /**
     * Kotlin-only, like the cap style factory. With no else branch, every core line style must be
     * mapped here for this to compile.
     */
    @JvmSynthetic
    @Suppress("RemoveExplicitTypeArguments")
    public fun convertToPublic(coreStrokeSymbolLayerLineStyle3D: CoreStrokeSymbolLayerLineStyle3D): StrokeSymbolLayerLineStyle3D =
      when (coreStrokeSymbolLayerLineStyle3D) {
      // Returns shared singletons, so a value read back compares by identity with Tube or Strip.
      // Strip is also SolidStrokeSymbolLayer's default.
      CoreStrokeSymbolLayerLineStyle3D.TUBE -> Tube
      CoreStrokeSymbolLayerLineStyle3D.STRIP -> Strip
    }
  }

}
