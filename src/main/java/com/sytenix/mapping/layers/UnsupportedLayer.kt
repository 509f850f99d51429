/*
 * Wraps a core unsupported layer as a Layer, using the caching factory both to build wrappers and
 * to clone them.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreUnsupportedLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A layer that isn't supported.
 */
public class UnsupportedLayer internal constructor(
    internal val coreUnsupportedLayer: CoreUnsupportedLayer, addToCache: Boolean
) : Layer(coreUnsupportedLayer) {

    /**
     * When addToCache is true, this wrapper is stored against its core object before construction
     * finishes.
     */
    init {
        if (addToCache) {
            Factory.cache(coreUnsupportedLayer, this)
        }
    }

    /**
     * Returns a clone of the `UnsupportedLayer`.
     */
    override fun clone(): UnsupportedLayer {
        // The cloned core layer is wrapped through the same factory; !! throws if that conversion
        // yields null.
        return Factory.convertToPublic(coreUnsupportedLayer.clone() as CoreUnsupportedLayer)!!
    }

    /**
     * Companion factory.
     */
    internal object Factory : WrapperCachingFactory<CoreUnsupportedLayer, UnsupportedLayer>(::UnsupportedLayer)
}
