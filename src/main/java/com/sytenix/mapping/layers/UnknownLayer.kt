/*
 * Wraps a core unknown layer as a Layer, using the caching factory both to build wrappers and to
 * clone them.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreUnknownLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A layer that couldn't be created.
 */
public class UnknownLayer internal constructor(
    internal val coreUnknownLayer: CoreUnknownLayer, addToCache: Boolean
) : Layer(coreUnknownLayer) {

    /**
     * When addToCache is true, this wrapper is stored against its core object during construction.
     */
    init {
        if (addToCache) {
            Factory.cache(coreUnknownLayer, this)
        }
    }

    /**
     * Returns a clone of the `UnknownLayer`.
     */
    override fun clone(): UnknownLayer {
        // The core clone is wrapped through the same factory; !! throws if that conversion yields
        // null.
        return Factory.convertToPublic(coreUnknownLayer.clone() as CoreUnknownLayer)!!
    }

    /**
     * Companion factory.
     */
    internal object Factory : WrapperCachingFactory<CoreUnknownLayer, UnknownLayer>(::UnknownLayer)
}
