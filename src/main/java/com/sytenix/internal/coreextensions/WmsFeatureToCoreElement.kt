/*
 * Casts its argument to WmsFeature and returns its coreElementForWmsFeature property. A null
 * argument or one of another type makes the cast throw.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.WmsFeature
import com.sytenix.mapping.layers.coreElementForWmsFeature

internal object WmsFeatureToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(wmsFeature: Any?): CoreElement = (wmsFeature as WmsFeature).coreElementForWmsFeature
}
