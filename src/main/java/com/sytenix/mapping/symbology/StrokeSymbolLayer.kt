package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreStrokeSymbolLayer

/**
 * An abstract base class for line symbol layers.
 */
public sealed class StrokeSymbolLayer(
  internal val coreStrokeSymbolLayer: CoreStrokeSymbolLayer
) : SymbolLayer(coreStrokeSymbolLayer) {

  /**
   * Creates a deep copy of this SymbolLayer.
   *
   * @return created clone
   */
  override fun clone(): StrokeSymbolLayer =
    Factory.convertToPublic(coreStrokeSymbolLayer.clone() as CoreStrokeSymbolLayer)!!

  /**
   * Describes the way that end caps are drawn at the two endpoints of a line.
   */
  public var capStyle: StrokeSymbolLayerCapStyle
    get() = StrokeSymbolLayerCapStyle.Factory.convertToPublic(coreStrokeSymbolLayer.getCapStyle())
    set(value) {
      // These setters hold no Kotlin-side state, so reads always reflect the core layer.
      coreStrokeSymbolLayer.setCapStyle(value.coreStrokeSymbolLayerCapStyle)
    }

  /**
   * The line style applied to 3D polyline and extruded polygon symbology.
   */
  public var lineStyle3D: StrokeSymbolLayerLineStyle3D
    get() = StrokeSymbolLayerLineStyle3D.Factory.convertToPublic(coreStrokeSymbolLayer.getLineStyle3D())
    set(value) {
      coreStrokeSymbolLayer.setLineStyle3D(value.coreStrokeSymbolLayerLineStyle3D)
    }

  /**
   * Size of the stroke symbol.
   */
  public var width: Double
    get() = coreStrokeSymbolLayer.getWidth()
    set(value) {
      // Width is not validated here. Any Double, including zero or a negative value, is passed to
      // the core layer unchanged.
      coreStrokeSymbolLayer.setWidth(value)
    }

  /**
   * The factory checks the core object's type. A clone of a solid layer therefore comes back as a
   * SolidStrokeSymbolLayer, not the base implementation.
   */
  internal object Factory : StrokeSymbolLayerFactory()
}
