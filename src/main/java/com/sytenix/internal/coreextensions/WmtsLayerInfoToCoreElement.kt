/*
 * Casts its argument to WmtsLayerInfo and returns its coreElementForWmtsLayerInfo property. A null
 * argument or one of another type makes the cast throw.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.WmtsLayerInfo
import com.sytenix.mapping.layers.coreElementForWmtsLayerInfo

internal object WmtsLayerInfoToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(wmtsLayerInfo: Any?): CoreElement = (wmtsLayerInfo as WmtsLayerInfo).coreElementForWmtsLayerInfo
}
