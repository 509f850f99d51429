package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.symbology.VectorMarkerSymbolElement

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to VectorMarkerSymbolElement.
 */
internal object CoreElementToPublicLambda214 : (CoreElement) -> VectorMarkerSymbolElement? {

    override operator fun invoke(
        element: CoreElement
    ): VectorMarkerSymbolElement? {
        return VectorMarkerSymbolElement.Factory.convertToPublic(element.getValueAsVectorMarkerSymbolElement())
    }
}
