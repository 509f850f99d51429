package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.WmtsTileMatrix

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to WmtsTileMatrix.
 */
internal object CoreElementToPublicLambda223 : (CoreElement) -> WmtsTileMatrix? {

    override operator fun invoke(
        element: CoreElement
    ): WmtsTileMatrix? {
        // Reads the value as a WMTS tile matrix for the public factory; callers must handle null.
        return WmtsTileMatrix.Factory.convertToPublic(element.getValueAsWMTSTileMatrix())
    }
}
