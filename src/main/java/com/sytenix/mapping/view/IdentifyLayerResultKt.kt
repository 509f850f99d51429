package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreElement

/**
 * The CoreElement for this IdentifyLayerResult.
 */
internal val IdentifyLayerResult.coreElementForIdentifyLayerResult: CoreElement
    get() = CoreElement.fromIdentifyLayerResult(coreIdentifyLayerResult)
