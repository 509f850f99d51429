package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.WfsLayerInfo

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to WfsLayerInfo.
 */
internal object CoreElementToPublicLambda217 : (CoreElement) -> WfsLayerInfo? {

    override operator fun invoke(
        element: CoreElement
    ): WfsLayerInfo? {
        // Reads the value as WFS layer info for the public factory; callers must handle null.
        return WfsLayerInfo.Factory.convertToPublic(element.getValueAsWFSLayerInfo())
    }
}
