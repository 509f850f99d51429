package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreGraphicsRenderingMode

/**
 * Rendering mode for a [GraphicsOverlay].
 *
 * Defines if 2D graphics are drawn statically or dynamically, suitable for animating and moving.
 */
public sealed class GraphicsRenderingMode(
    internal val coreGraphicsRenderingMode: CoreGraphicsRenderingMode
) {
    /**
     * Draws each updated frame. Choose this rendering mode if you want to display animated or moving 2D graphics.
     */
    public object Dynamic : GraphicsRenderingMode(CoreGraphicsRenderingMode.DYNAMIC)

    /**
     * Draws only when out of view change is triggered or user interacts with the view. Choose this rendering mode to improve performance if you are planning to display stationary 2D graphics.
     */
    public object Static : GraphicsRenderingMode(CoreGraphicsRenderingMode.STATIC)

    /**
     * The when has no else branch, so a new core mode fails to compile until it is mapped here.
     */
    internal object Factory {
        fun convertToPublic(coreGraphicsRenderingMode: CoreGraphicsRenderingMode): GraphicsRenderingMode =
            when(coreGraphicsRenderingMode) {
                // Returns the shared objects, so results can be compared by identity with Dynamic
                // or Static.
                CoreGraphicsRenderingMode.DYNAMIC -> Dynamic
                CoreGraphicsRenderingMode.STATIC -> Static
            }
    }
}
