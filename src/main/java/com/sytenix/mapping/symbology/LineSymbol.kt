package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.jni.CoreLineSymbol

/** Represents a [Symbol] that is applied to line geometries. */
public sealed class LineSymbol(internal val coreLineSymbol: CoreLineSymbol) : Symbol(coreLineSymbol) {
    /** Whether the symbol is anti aliased when drawn. */
    public var antiAlias: Boolean by coreLineSymbol::antiAlias

    /** The [Color] of the symbol. */
    public var color: Color
        get() = Color.Factory.convertToPublic(coreLineSymbol.color)!!
        set(value) {
            coreLineSymbol.color = value.coreColor
        }

    /** The width of the line symbol. */
    public var width: Float by coreLineSymbol::width

    public override fun clone(): LineSymbol {
        // The clone goes through the dispatching factory, so it keeps its concrete subclass. The
        // !! throws for any core type that factory does not map.
        return Factory.convertToPublic(coreLineSymbol.clone() as CoreLineSymbol)!!
    }

    /**
     * Equality is decided by the core objects. Two wrappers around distinct but equal core symbols
     * therefore compare equal.
     */
    public override fun equals(other: Any?): Boolean {
        return if (other is LineSymbol) {
            coreLineSymbol.equals(other.coreLineSymbol)
        } else {
            false
        }
    }

    internal object Factory : LineSymbolFactory()
}
