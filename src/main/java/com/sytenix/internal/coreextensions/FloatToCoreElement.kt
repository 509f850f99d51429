/*
 * Converts a Float that arrives typed as Any? into a CoreElement through its coreElement property.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.platformextensions.coreElement

internal object FloatToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(float: Any?): CoreElement = (float as Float).coreElement
}
