/*
 * Casts its argument to UtilityElement and passes it to getCoreElementForUtilityElement. The
 * object holds no state, so one instance serves every call.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.utilitynetworks.UtilityElement
import com.sytenix.utilitynetworks.getCoreElementForUtilityElement

internal object UtilityElementToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(utilityElement: Any?): CoreElement = getCoreElementForUtilityElement(utilityElement as UtilityElement)
}
