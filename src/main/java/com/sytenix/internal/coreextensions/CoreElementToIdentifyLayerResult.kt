/*
 * Converts a core element holding a layer identify result into the public IdentifyLayerResult via
 * its factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.view.IdentifyLayerResult

internal val coreElementToIdentifyLayerResult: (CoreElement) -> Any? = { element ->
    IdentifyLayerResult.Factory.convertToPublic(element.valueAsIdentifyLayerResult)
}
