/*
 * Casts an untyped argument to VectorMarkerSymbolElement and returns its
 * coreElementForVectorMarkerSymbolElement property. A null argument or one of another type makes
 * the cast throw.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.symbology.VectorMarkerSymbolElement
import com.sytenix.mapping.symbology.coreElementForVectorMarkerSymbolElement

internal object VectorMarkerSymbolElementToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(vectorMarkerSymbolElement: Any?): CoreElement = (vectorMarkerSymbolElement as VectorMarkerSymbolElement).coreElementForVectorMarkerSymbolElement
}
