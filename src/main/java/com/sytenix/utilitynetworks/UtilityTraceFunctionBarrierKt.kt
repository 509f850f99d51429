@file:JvmName("UtilityTraceFunctionBarrierKt")

package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreElement

/**
 * Returns the core element managed by this object.
 */
internal val UtilityTraceFunctionBarrier.coreElementForUtilityTraceFunctionBarrier: CoreElement
    get() = CoreElement.fromUtilityTraceFunctionBarrier(coreUtilityTraceFunctionBarrier)
