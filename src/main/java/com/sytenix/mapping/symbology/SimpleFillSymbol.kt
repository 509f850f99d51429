package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.jni.CoreSimpleFillSymbol
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A fill symbol specified by an explicit style, fill color and outline.
 */
public class SimpleFillSymbol internal constructor(
    internal val coreSimpleFillSymbol: CoreSimpleFillSymbol,
    addToCache: Boolean
) : FillSymbol(coreSimpleFillSymbol) {

    /**
     * Creates a simple fill symbol from a style, a fill color and an optional outline.
     */
    public constructor(
        style: SimpleFillSymbolStyle = SimpleFillSymbolStyle.Solid,
        color: Color = Color.white,
        outline: LineSymbol? = null
    ) : this(CoreSimpleFillSymbol(style.coreSimpleFillSymbolStyle, color.coreColor, outline?.coreLineSymbol), true) {
        // This body runs after the init block, so the wrapper is already cached before the outline
        // is stored. The core constructor gets only the outline's core handle, while the wrapper
        // passed in is kept here.
        _outline = outline
    }

    /**
     * Returns a deep copy of this SimpleFillSymbol object.
     */
    public override fun clone(): SimpleFillSymbol =
        Factory.convertToPublic(coreSimpleFillSymbol.clone() as CoreSimpleFillSymbol)!!

    /**
     * @suppress
     */
    public override fun equals(other: Any?): Boolean =
        if (other is SimpleFillSymbol) {
            // Equality follows the wrapped core objects, not wrapper identity.
            coreSimpleFillSymbol == other.coreSimpleFillSymbol
        } else {
            false
        }

    /**
     * The style of the entire fill.
     */
    public var style: SimpleFillSymbolStyle
        get() = SimpleFillSymbolStyle.Factory.convertToPublic(coreSimpleFillSymbol.style)
        set(value) { coreSimpleFillSymbol.style = value.coreSimpleFillSymbolStyle }

    /**
     * Returns the multilayer version of this symbol.
     */
    public fun toMultilayerSymbol(): MultilayerPolygonSymbol =
        MultilayerPolygonSymbol.Factory.convertToPublic(coreSimpleFillSymbol.toMultilayerSymbol())!!

    internal object Factory : WrapperCachingFactory<CoreSimpleFillSymbol, SimpleFillSymbol>(::SimpleFillSymbol)

    init {
        /**
         * The public constructor always passes true, so every symbol it creates is registered
         * against its new core object.
         */
        if (addToCache) {
            Factory.cache(coreSimpleFillSymbol, this)
        }
    }
}
