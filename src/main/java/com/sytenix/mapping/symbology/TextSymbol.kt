/*
 * Wraps a core text symbol as a public marker symbol; clone copies the core symbol and wraps that
 * copy through the caching Factory.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreTextSymbol
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A symbol that draws text, such as a label.
 */
public class TextSymbol internal constructor(
    internal val coreTextSymbol: CoreTextSymbol,
    addToCache: Boolean
) : MarkerSymbol(coreTextSymbol) {

    init {
        if (addToCache) Factory.cache(coreTextSymbol, this)
    }

    /**
     * The cast throws if the core clone is not a text symbol.
     */
    override fun clone(): TextSymbol =
        Factory.convertToPublic(coreTextSymbol.clone() as CoreTextSymbol)!!

    internal object Factory : WrapperCachingFactory<CoreTextSymbol, TextSymbol>(::TextSymbol)
}
