/*
 * Converts an untyped argument to a CoreElement by casting it to UtilityTraceFunctionBarrier and
 * reading coreElementForUtilityTraceFunctionBarrier.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.utilitynetworks.UtilityTraceFunctionBarrier
import com.sytenix.utilitynetworks.coreElementForUtilityTraceFunctionBarrier

internal object UtilityTraceFunctionBarrierToCoreElement : (Any?) -> CoreElement {

    /**
     * If the argument is null or of another type, the cast throws instead of returning.
     */
    override operator fun invoke(utilityTraceFunctionBarrier: Any?): CoreElement = (utilityTraceFunctionBarrier as UtilityTraceFunctionBarrier).coreElementForUtilityTraceFunctionBarrier
}
