/*
 * Converts a core element holding an image overlay into the public ImageOverlay via its factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.view.ImageOverlay

internal val coreElementToImageOverlay: (CoreElement) -> Any? = { element ->
    ImageOverlay.Factory.convertToPublic(element.valueAsImageOverlay)
}
