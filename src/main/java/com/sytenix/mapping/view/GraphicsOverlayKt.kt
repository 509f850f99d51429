package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreElement

/**
 * The [CoreElement] wrapping this [GraphicsOverlay].
 *
 * For internal use only.
 */
internal val GraphicsOverlay.coreElementForGraphicsOverlay: CoreElement
    get() = CoreElement.fromGraphicsOverlay(coreGraphicsOverlay)
