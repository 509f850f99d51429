package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.jni.CoreSolidFillSymbolLayer
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A class that fills an area with a solid color.
 *
 * @property color The color of the solid fill.
 */
class SolidFillSymbolLayer internal constructor(internal val coreSolidFillSymbolLayer: CoreSolidFillSymbolLayer) :
    FillSymbolLayer(coreSolidFillSymbolLayer) {

    /**
     * Construct a new SolidFillSymbolLayer with the given [color].
     *
     * @param color The color of the solid fill
     */
    constructor(color: Color = Color.black) : this(
        CoreSolidFillSymbolLayer(
            color.coreColor
        )
    )

    override fun clone(): SolidFillSymbolLayer {
        return Factory.convertToPublic(coreSolidFillSymbolLayer.clone() as CoreSolidFillSymbolLayer)!!
    }

    /**
     * The color of the solid fill.
     */
    var color: Color
        get() {
            // Converted from the core color on each read; !! fails if the conversion yields null.
            return Color.Factory.convertToPublic(coreSolidFillSymbolLayer.color)!!
        }
        set(value) {
            coreSolidFillSymbolLayer.color = value.coreColor
        }

    /**
     * This uses a WrappingFactory, and neither constructor registers the wrapper in a cache as the
     * other symbol classes here do.
     */
    internal object Factory :
        WrappingFactory<CoreSolidFillSymbolLayer, SolidFillSymbolLayer>(::SolidFillSymbolLayer)
}
