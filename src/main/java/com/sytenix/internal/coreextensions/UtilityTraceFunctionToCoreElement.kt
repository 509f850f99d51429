/*
 * Casts its argument to UtilityTraceFunction and returns its coreElementForUtilityTraceFunction
 * property. The object is a stateless singleton, so sharing it across callers is harmless.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.utilitynetworks.UtilityTraceFunction
import com.sytenix.utilitynetworks.coreElementForUtilityTraceFunction

internal object UtilityTraceFunctionToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(utilityTraceFunction: Any?): CoreElement = (utilityTraceFunction as UtilityTraceFunction).coreElementForUtilityTraceFunction
}
