package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.WmtsLayerInfo

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to WmtsLayerInfo.
 */
internal object CoreElementToPublicLambda222 : (CoreElement) -> WmtsLayerInfo? {

    override operator fun invoke(
        element: CoreElement
    ): WmtsLayerInfo? {
        // Reads the value as WMTS layer info for the public factory; callers must handle null.
        return WmtsLayerInfo.Factory.convertToPublic(element.getValueAsWMTSLayerInfo())
    }
}
