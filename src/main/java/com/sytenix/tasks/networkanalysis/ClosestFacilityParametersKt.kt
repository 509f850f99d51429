@file:JvmName("ClosestFacilityParametersKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/**
 * Builds a new CoreElement from the given parameters' core object on each call.
 */
internal fun getCoreElementForClosestFacilityParameters(closestFacilityParameters: ClosestFacilityParameters): CoreElement =
    CoreElement.fromClosestFacilityParameters(closestFacilityParameters.coreClosestFacilityParameters)
