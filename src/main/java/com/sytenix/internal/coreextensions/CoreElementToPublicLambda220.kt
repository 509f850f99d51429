package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.WmsLayerInfo

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to WmsLayerInfo.
 */
internal object CoreElementToPublicLambda220 : (CoreElement) -> WmsLayerInfo? {

    override operator fun invoke(
        element: CoreElement
    ): WmsLayerInfo? {
        // Reads the value as WMS layer info for the public factory; callers must handle null.
        return WmsLayerInfo.Factory.convertToPublic(element.getValueAsWMSLayerInfo())
    }
}
