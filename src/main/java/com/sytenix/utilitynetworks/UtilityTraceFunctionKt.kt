@file:JvmName("UtilityTraceFunctionKt")

package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreElement

/**
 * Returns the core element managed by this object.
 */
internal val UtilityTraceFunction.coreElementForUtilityTraceFunction: CoreElement
    get() = CoreElement.fromUtilityTraceFunction(coreUtilityTraceFunction)
