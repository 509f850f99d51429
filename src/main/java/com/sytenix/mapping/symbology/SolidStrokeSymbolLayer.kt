package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreSolidStrokeSymbolLayer
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A line symbol layer that style lines with a solid, continuous stroke.
 */
public class SolidStrokeSymbolLayer internal constructor(
  internal val coreSolidStrokeSymbolLayer: CoreSolidStrokeSymbolLayer
) : StrokeSymbolLayer(coreSolidStrokeSymbolLayer) {

  /**
   * Creates a new instance of the class.
   *
   * @param width size of the stroke symbol.
   * @param color color of the stroke symbol.
   * @param geometricEffects GeometricEffect for line segments: empty means no effect.
   * @param lineStyle3D the line style applied to 3D polyline and extruded polygon symbology
   *                    for a 3D scene
   */
  public constructor(
    width: Double = 5.333333492279053,
    color: Color = Color.black,
    geometricEffects: Iterable<GeometricEffect> = mutableListOf(),
    lineStyle3D: StrokeSymbolLayerLineStyle3D = StrokeSymbolLayerLineStyle3D.Strip
  ) : this(
    CoreSolidStrokeSymbolLayer(
      width,
      color.coreColor,
      geometricEffects.createCoreVector(CoreElementType.GEOMETRICEFFECT),
      lineStyle3D.coreStrokeSymbolLayerLineStyle3D
    )
  )

  /**
   * Creates a deep copy of this SolidStrokeSymbolLayer.
   *
   * @return created clone
   */
  override fun clone(): SolidStrokeSymbolLayer =
    Factory.convertToPublic(coreSolidStrokeSymbolLayer.clone() as CoreSolidStrokeSymbolLayer)!!

  /**
   * Color of the stroke symbol.
   */
  public var color: Color
    get() = Color.Factory.convertToPublic(coreSolidStrokeSymbolLayer.getColor())!!
    set(value) {
      // Writes straight through to the core layer. The getter converts back on every read, so no
      // Kotlin-side copy of the color is kept.
      coreSolidStrokeSymbolLayer.setColor(value.coreColor)
    }

  /**
   * Left uninitialized until geometricEffects is first read. After that, every read returns this
   * same list object.
   */
  private lateinit var _geometricEffects: MutableListImpl<GeometricEffect>

  /**
   * Returns GeometricEffect for line segments.
   */
  public val geometricEffects: List<GeometricEffect>
    get() {
      // Wrapped on first access and reused afterwards
      if (!::_geometricEffects.isInitialized) {
        // The core collection is wrapped only once, on first access. Later reads skip the
        // conversion and reuse the cached wrapper.
        _geometricEffects = coreSolidStrokeSymbolLayer.geometricEffects.convertToPublic()
      }
      return _geometricEffects
    }

  /**
   * The constructor reference means every wrapped core layer goes through the internal
   * constructor.
   */
  internal object Factory : WrappingFactory<CoreSolidStrokeSymbolLayer, SolidStrokeSymbolLayer>(::SolidStrokeSymbolLayer)
}
