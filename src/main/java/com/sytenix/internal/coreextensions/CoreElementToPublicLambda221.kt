package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.WmsSublayer

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to WmsSublayer.
 */
internal object CoreElementToPublicLambda221 : (CoreElement) -> WmsSublayer? {

    override operator fun invoke(
        element: CoreElement
    ): WmsSublayer? {
        // Reads the value as a WMS sublayer for the public factory; callers must handle null.
        return WmsSublayer.Factory.convertToPublic(element.getValueAsWMSSublayer())
    }
}
