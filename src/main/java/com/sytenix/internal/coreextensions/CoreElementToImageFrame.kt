/*
 * Converts a core element holding an image frame into the public ImageFrame via its factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.view.ImageFrame

internal val coreElementToImageFrame: (CoreElement) -> Any? = { element ->
    ImageFrame.Factory.convertToPublic(element.valueAsImageFrame)
}
