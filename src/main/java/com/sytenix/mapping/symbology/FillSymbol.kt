package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.jni.CoreFillSymbol

/** A fill symbol is used to render a geometry in a graphics overlay. It has outline Symbol and Color properties.
 *
 * Variants of fill symbols can be made from an image with a [PictureFillSymbol] or from a set of simple shapes (solid fill,
 * cross, diagonal, horizontal, vertical, etc) with a [SimpleFillSymbol].
 */
public sealed class FillSymbol(internal val coreFillSymbol: CoreFillSymbol) :
    Symbol(coreFillSymbol) {

    /**
     * Creates a mutable copy of a symbol.
     */
    override fun clone(): FillSymbol {
        // Converting through the fill factory picks the subtype, so cloning a SimpleFillSymbol
        // returns a SimpleFillSymbol.
        return FillSymbol.Factory.convertToPublic(coreFillSymbol.clone() as CoreFillSymbol)!!
    }

    /**
     * Returns whether this is equal to the given object. Two fill symbols of the same type will be considered
     * equal if the values of all their properties are the same.
     */
    override fun equals(other: Any?): Boolean =
        other is FillSymbol && coreFillSymbol == other.coreFillSymbol

    /**
     * The color of the fill symbol.
     */
    public var color: Color
        set(value) {
            coreFillSymbol.color = value.coreColor
        }
        get() = Color.Factory.convertToPublic(coreFillSymbol.color)!!

    /**
     * Null means not yet read or set, so reads keep checking the core outline until a non-null one
     * is cached.
     */
    internal var _outline: LineSymbol? = null

    /**
     * The outline of the fill symbol.
     */
    public var outline: LineSymbol?
        get() = _outline ?: LineSymbol.Factory.convertToPublic(coreFillSymbol.outline).also {
            _outline = it
        }
        set(value) {
            _outline = value
            // Setting null clears the core outline as well as the cached wrapper.
            coreFillSymbol.outline = value?.coreLineSymbol
        }

    /**
     * Subtype dispatch lives in FillSymbolFactory.
     */
    internal object Factory : FillSymbolFactory()
}
