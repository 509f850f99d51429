package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.WmtsTileMatrixSet

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to WmtsTileMatrixSet.
 */
internal object CoreElementToPublicLambda224 : (CoreElement) -> WmtsTileMatrixSet? {

    override operator fun invoke(
        element: CoreElement
    ): WmtsTileMatrixSet? {
        // Reads the value as a vector marker symbol element for the public factory; callers must
        // handle null.
        return WmtsTileMatrixSet.Factory.convertToPublic(element.getValueAsWMTSTileMatrixSet())
    }
}
