package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.jni.CoreHatchFillSymbolLayer
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * This class describes fill symbols in which the fill shows repeating hash marks.
 */
public class HatchFillSymbolLayer(
    internal val coreHatchFillSymbolLayer: CoreHatchFillSymbolLayer
): FillSymbolLayer(coreHatchFillSymbolLayer) {

    /**
     * By default, hash lines are drawn with one black solid stroke of width 1.3333334 at angle 0.
     * The passed symbol is not stored in _polyline, so the first polyline read wraps the core
     * symbol instead.
     */
    public constructor(
        polylineSymbol: MultilayerPolylineSymbol = MultilayerPolylineSymbol(listOf(SolidStrokeSymbolLayer(width = 1.3333334, color = Color.black))),
        angle: Double = 0.0
    ): this(CoreHatchFillSymbolLayer(polylineSymbol.coreMultilayerPolylineSymbol, angle))

    // A variable to hold the temporary multilayer polyline symbol.
    private var _polyline: MultilayerPolylineSymbol? = null

    /**
     * Wraps an existing core hatch layer; clone and FillSymbolLayerFactory use it.
     */
    internal object Factory : WrappingFactory<CoreHatchFillSymbolLayer, HatchFillSymbolLayer>({
        HatchFillSymbolLayer(it)
    })

    /**
     * Returns a deep copy of the current object.
     */
    override fun clone(): HatchFillSymbolLayer =
        HatchFillSymbolLayer.Factory.convertToPublic(coreHatchFillSymbolLayer.clone() as CoreHatchFillSymbolLayer)!!

    /**
     * The angle of the hash lines measured counter-clockwise from the horizontal axis in degrees.
     */
    public var angle: Double
        get() = coreHatchFillSymbolLayer.getAngle()
        set(value) = coreHatchFillSymbolLayer.setAngle(value)

    /**
     * The polyline symbol applied to every hash line.
     */
    public var polyline: MultilayerPolylineSymbol
        get() {
            // The first read wraps the core polyline and caches it, so later reads return the same
            // instance. After a set, the assigned symbol itself is returned.
            return _polyline ?: MultilayerPolylineSymbol.Factory.convertToPublic(coreHatchFillSymbolLayer.getPolyline())!!.also {
                _polyline = it
            }
        }
        set(value) {
            // Keep a reference to the symbol.
            _polyline = value
            // Set the core symbol to the called symbol.
            coreHatchFillSymbolLayer.setPolyline(value.coreMultilayerPolylineSymbol)
        }

    /**
     * The distance between adjacent lines.
     */
    public var separation: Double
        get() = coreHatchFillSymbolLayer.getSeparation()
        set(value) = coreHatchFillSymbolLayer.setSeparation(value)

}
