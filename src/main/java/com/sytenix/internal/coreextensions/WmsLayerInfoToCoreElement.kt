/*
 * Casts its argument to WmsLayerInfo, takes its coreWmsLayerInfo and wraps that value in a new
 * CoreElement through CoreElement.fromWMSLayerInfo.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.WmsLayerInfo

internal object WmsLayerInfoToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(wmsLayerInfo: Any?): CoreElement = CoreElement.fromWMSLayerInfo((wmsLayerInfo as WmsLayerInfo).coreWmsLayerInfo)
}
