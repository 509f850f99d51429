package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreUnsupportedRenderer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Renderers that aren't supported are created as UnsupportedRenderers.
 */
public class UnsupportedRenderer : Renderer {

    /**
     * Creates a clone of this instance.
     */
    public override fun clone(): UnsupportedRenderer =
        Factory.convertToPublic(
            coreUnsupportedRenderer.clone() as CoreUnsupportedRenderer
        )!!

    /** Static object that can create cached [UnsupportedRenderer] types. */
    internal object Factory : WrapperCachingFactory<CoreUnsupportedRenderer, UnsupportedRenderer>(
        ::UnsupportedRenderer
    )

    /** The reference to the Core instance for this class. */
    internal val coreUnsupportedRenderer: CoreUnsupportedRenderer

    /** Wraps the given Core instance, caching the wrapper if [addToCache] is true. */
    internal constructor(coreUnsupportedRenderer: CoreUnsupportedRenderer, addToCache: Boolean) : super(
        coreUnsupportedRenderer
    ) {
        // Assigned before caching so the wrapper handed to Factory is fully set up.
        this.coreUnsupportedRenderer = coreUnsupportedRenderer
        if (addToCache) {
            // Registers this wrapper for this core instance; pass false when the wrapper must not
            // be registered.
            Factory.cache(coreUnsupportedRenderer, this)
        }
    }
}
