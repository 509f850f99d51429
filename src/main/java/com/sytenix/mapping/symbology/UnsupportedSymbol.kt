package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreUnsupportedSymbol
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Symbols that aren't supported are created as UnsupportedSymbols.
 */
public class UnsupportedSymbol : Symbol {

    /**
     * Creates a clone of this instance.
     *
     * @return Cloned [UnsupportedSymbol] instance.
     */
    override fun clone(): UnsupportedSymbol = Factory.convertToPublic(coreUnsupportedSymbol.clone() as CoreUnsupportedSymbol)!!

    /** Static object that can create cached [UnsupportedSymbol] types. */
    internal object Factory :
        WrapperCachingFactory<CoreUnsupportedSymbol, UnsupportedSymbol>(
            ::UnsupportedSymbol
        )

    /** The reference to the Core instance for this class. */
    internal val coreUnsupportedSymbol: CoreUnsupportedSymbol

    /** Wraps the given Core instance, caching the wrapper if [addToCache] is true. */
    internal constructor(coreUnsupportedSymbol: CoreUnsupportedSymbol, addToCache: Boolean) : super(
        coreUnsupportedSymbol
    ) {
        // Assigned before caching so the wrapper handed to Factory is fully set up.
        this.coreUnsupportedSymbol = coreUnsupportedSymbol
        if (addToCache) {
            // Registers this wrapper for this core instance; pass false when the wrapper must not
            // be registered.
            Factory.cache(coreUnsupportedSymbol, this)
        }
    }
}
