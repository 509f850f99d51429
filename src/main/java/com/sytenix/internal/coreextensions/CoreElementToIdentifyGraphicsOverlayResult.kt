/*
 * Converts a core element holding a graphics overlay identify result into the public
 * IdentifyGraphicsOverlayResult via its factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.view.IdentifyGraphicsOverlayResult

internal val coreElementToIdentifyGraphicsOverlayResult: (CoreElement) -> Any? = { element ->
    IdentifyGraphicsOverlayResult.Factory.convertToPublic(element.valueAsIdentifyGraphicsOverlayResult)
}
