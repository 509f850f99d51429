@file:JvmName("ClosestFacilityResultKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/**
 * Builds a new CoreElement from the wrapped core result on each call.
 */
internal fun ClosestFacilityResult.getCoreElementForClosestFacilityResult(): CoreElement =
    CoreElement.fromClosestFacilityResult(coreClosestFacilityResult)
