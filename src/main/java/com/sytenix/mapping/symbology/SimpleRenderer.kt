package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSimpleRenderer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A renderer that renders all features using the same symbol.
 */
class SimpleRenderer internal constructor(
    internal val coreSimpleRenderer: CoreSimpleRenderer,
    addToCache: Boolean
) : Renderer(coreSimpleRenderer) {

    /**
     * A renderer that renders all features using the same symbol.
     *
     * @param symbol the [Symbol] that will be used for all features.
     */
    constructor(
        symbol: Symbol? = null
    ) : this(CoreSimpleRenderer(symbol?.coreSymbol), true) {
        // This body runs after all property initializers, including the one setting _symbol to
        // null, so the caller's symbol stays kept and the getter returns it.
        this._symbol = symbol
    }

    init {
        if (addToCache) Factory.cache(coreSimpleRenderer, this)
    }

    override fun clone(): SimpleRenderer {
        return Factory.convertToPublic(coreSimpleRenderer.clone() as CoreSimpleRenderer)!!
    }

    /**
     * The description of the renderer.
     */
    var description: String
        get() = coreSimpleRenderer.description
        set(value) {
            coreSimpleRenderer.description = value
        }

    /**
     * The label of the renderer.
     */
    var label: String
        get() = coreSimpleRenderer.label
        set(value) {
            coreSimpleRenderer.label = value
        }

    /**
     * The [Symbol] that will be rendered for all features.
     */
    private var _symbol: Symbol? = null

    var symbol: Symbol?
        get() {
            // Wraps the core symbol once and keeps the wrapper; a null symbol is not kept, so the
            // core is asked again on each read.
            return if (_symbol == null) {
                Symbol.Factory.convertToPublic(coreSimpleRenderer.symbol).also { _symbol = it }
            } else {
                _symbol
            }
        }
        set(value) {
            _symbol = value
            coreSimpleRenderer.symbol = value?.coreSymbol
        }

    internal object Factory : WrapperCachingFactory<CoreSimpleRenderer, SimpleRenderer>(::SimpleRenderer)
}
