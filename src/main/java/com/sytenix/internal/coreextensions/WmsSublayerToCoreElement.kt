/*
 * Casts its argument to WmsSublayer and returns its coreElementForWmsSublayer property. If the
 * argument is null or of another type, the cast throws.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.WmsSublayer
import com.sytenix.mapping.layers.coreElementForWmsSublayer

internal object WmsSublayerToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(wmsSublayer: Any?): CoreElement = (wmsSublayer as WmsSublayer).coreElementForWmsSublayer
}
