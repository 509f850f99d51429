package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.WmsFeature

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to WmsFeature.
 */
internal object CoreElementToPublicLambda219 : (CoreElement) -> WmsFeature? {

    override operator fun invoke(
        element: CoreElement
    ): WmsFeature? {
        // Reads the value as a WMS feature for the public factory; callers must handle null.
        return WmsFeature.Factory.convertToPublic(element.getValueAsWMSFeature())
    }
}
