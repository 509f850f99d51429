/*
 * Casts its argument to WfsLayerInfo and returns its coreElementForWfsLayerInfo property. The
 * object keeps no state between calls.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.WfsLayerInfo
import com.sytenix.mapping.layers.coreElementForWfsLayerInfo

internal object WfsLayerInfoToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(wfsLayerInfo: Any?): CoreElement = (wfsLayerInfo as WfsLayerInfo).coreElementForWfsLayerInfo
}
