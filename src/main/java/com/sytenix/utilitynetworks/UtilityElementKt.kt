@file:JvmName("UtilityElementKt")

package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreElement

/**
 * Builds a new CoreElement from the given element's core object on each call.
 */
internal fun getCoreElementForUtilityElement(utilityElement: UtilityElement): CoreElement =
    CoreElement.fromUtilityElement(utilityElement.coreUtilityElement)
