package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreGraphicsHardwareResources

/**
 * Runtime hardware resources are typically purged from GPU when there is a window visibility change. With the GraphicsHardwareResources enum,
 * developers can achieve:
 *
 * Recycle - Recyle GPU resources. Purge GPU and RAM when window is invisible, reproduce GPU resouces when window is visible.
 * Save - Save GPU resources. Move resources into RAM when window is invisible; load resources back when window is visible.
 */
public sealed class GraphicsHardwareResources(
    internal val coreGraphicsHardwareResources: CoreGraphicsHardwareResources
) {
    /**
     * Recycle GPU resources. Purge GPU and RAM when window is invisible, reproduce GPU resouces when window is visible.
     */
    object Recycle : GraphicsHardwareResources(CoreGraphicsHardwareResources.RECYCLE)

    /**
     * Save GPU resources. Move resources into RAM when window is invisible; load resources back when window is visible.
     */
    object Save : GraphicsHardwareResources(CoreGraphicsHardwareResources.SAVE)

    /**
     * The when has no else branch, so a new core value fails to compile until it is mapped here.
     */
    internal object Factory {
        fun convertToPublic(coreGraphicsHardwareResources: CoreGraphicsHardwareResources): GraphicsHardwareResources =
            when(coreGraphicsHardwareResources) {
                // Each branch returns the shared object, so converted values can be compared by
                // identity with Recycle or Save.
                CoreGraphicsHardwareResources.RECYCLE -> Recycle
                CoreGraphicsHardwareResources.SAVE -> Save
            }
    }
}
