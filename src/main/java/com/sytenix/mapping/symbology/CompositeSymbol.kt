package com.sytenix.mapping.symbology

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreCompositeSymbol
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A symbol composed of several sub-symbols.
 */
public class CompositeSymbol internal constructor(
    internal val coreCompositeSymbol: CoreCompositeSymbol,
    addToCache: Boolean
) : Symbol(coreCompositeSymbol) {

    /**
     * The default empty list yields a composite with no sub-symbols. Passing true caches the new
     * wrapper against its core symbol.
     */
    public constructor(
        symbols: Iterable<Symbol> = ArrayList()
    ) : this(CoreCompositeSymbol(symbols.createCoreVector(CoreElementType.SYMBOL)), true)

    /**
     * This stays null until the first read of symbols converts the core vector.
     */
    private var _symbols: List<Symbol>? = null

    init {
        if (addToCache) {
            Factory.cache(coreCompositeSymbol, this)
        }
    }

    /**
     * Creates a copy of this [CompositeSymbol].
     */
    public override fun clone(): CompositeSymbol =
        Factory.convertToPublic(coreCompositeSymbol.clone() as CoreCompositeSymbol)!!

    /**
     * The list of symbols contained in the composite symbol.
     */
    public val symbols: List<Symbol>
        get() = _symbols ?: coreCompositeSymbol.symbols.convertToPublic<Symbol>().also {
            // The list is stored on first read, and later reads reuse it instead of converting
            // again.
            _symbols = it
        }

    /**
     * Encapsulates functions that are different for instances of [CompositeSymbol].
     */
    internal object Factory : WrapperCachingFactory<CoreCompositeSymbol, CompositeSymbol>(::CompositeSymbol)
}
