package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreMarkerSymbol

/** Represents a [Symbol] that is applied to point geometries. */
public sealed class MarkerSymbol(internal val coreMarkerSymbol: CoreMarkerSymbol) : Symbol(coreMarkerSymbol) {
    /** The rotation angle of the symbol. */
    public var angle: Float by coreMarkerSymbol::angle

    /** The [SymbolAngleAlignment] of the symbol. */
    public var angleAlignment: SymbolAngleAlignment
        get() = SymbolAngleAlignment.Factory.convertToPublic(coreMarkerSymbol.angleAlignment)
        set(value) {
            // Only the core enum is kept, and the getter converts it back on each read.
            coreMarkerSymbol.angleAlignment = value.coreSymbolAngleAlignment
        }

    /** The X offset of the symbol's leader. */
    public var leaderOffsetX: Float by coreMarkerSymbol::leaderOffsetX

    /** The Y offset of the symbol's leader. */
    public var leaderOffsetY: Float by coreMarkerSymbol::leaderOffsetY

    /** The X offset of the symbol. */
    public var offsetX: Float by coreMarkerSymbol::offsetX

    /** The Y offset of the symbol. */
    public var offsetY: Float by coreMarkerSymbol::offsetY

    public override fun clone(): MarkerSymbol {
        // The clone is rewrapped through the dispatching factory, so a picture, simple or text
        // symbol stays that subclass. Unmapped types make the !! throw.
        return Factory.convertToPublic(coreMarkerSymbol.clone() as CoreMarkerSymbol)!!
    }

    public override fun equals(other: Any?): Boolean {
        // This compares the wrapped core symbols, not wrapper identity. A non-MarkerSymbol
        // argument, including null, is never equal.
        return if (other is MarkerSymbol) {
            coreMarkerSymbol.equals(other.coreMarkerSymbol)
        } else {
            false
        }
    }

    internal object Factory : MarkerSymbolFactory()
}
