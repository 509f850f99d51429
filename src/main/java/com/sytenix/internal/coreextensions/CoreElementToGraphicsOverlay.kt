/*
 * Converts a core element holding a graphics overlay into the public GraphicsOverlay via its
 * factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.view.GraphicsOverlay

internal val coreElementToGraphicsOverlay: (CoreElement) -> Any? = { element ->
    GraphicsOverlay.Factory.convertToPublic(element.valueAsGraphicsOverlay)
}
