package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreElement

/**
 * The CoreElement for this IdentifyGraphicsOverlayResult.
 */
internal val IdentifyGraphicsOverlayResult.coreElementForIdentifyGraphicsOverlayResult: CoreElement
    get() = CoreElement.fromIdentifyGraphicsOverlayResult(coreIdentifyGraphicsOverlayResult)
