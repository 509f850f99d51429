@file:JvmName("UtilityTraceResultTypeKt")

package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreElement

/**
 * The [CoreElement] created from this [UtilityTraceResultType].
 */
public val UtilityTraceResultType.coreElementForUtilityTraceResultType: CoreElement
    get() = CoreElement.fromUtilityTraceResultType(coreUtilityTraceResultType)
