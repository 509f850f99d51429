/*
 * Casts its argument to UtilityTraceResultType and returns the CoreElement held by its
 * coreElementForUtilityTraceResultType property. A null argument or one of another type makes the
 * cast throw.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.utilitynetworks.UtilityTraceResultType
import com.sytenix.utilitynetworks.coreElementForUtilityTraceResultType

internal object UtilityTraceResultTypeToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(utilityTraceResultType: Any?): CoreElement = (utilityTraceResultType as UtilityTraceResultType).coreElementForUtilityTraceResultType
}
