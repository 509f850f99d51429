/*
 * Casts its argument to ClosestFacilityParameters and passes it to
 * getCoreElementForClosestFacilityParameters, which builds the CoreElement returned.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.networkanalysis.ClosestFacilityParameters
import com.sytenix.tasks.networkanalysis.getCoreElementForClosestFacilityParameters

internal object ClosestFacilityParametersToCoreElement : (Any?) -> CoreElement {

    /**
     * If the argument is null or of another type, the cast throws before any conversion runs.
     */
    override operator fun invoke(closestFacilityParameters: Any?): CoreElement = getCoreElementForClosestFacilityParameters(closestFacilityParameters as ClosestFacilityParameters)
}
