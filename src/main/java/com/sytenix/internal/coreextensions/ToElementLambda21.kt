/*
 * Converts a ClosestFacilityResult to its CoreElement by calling
 * getCoreElementForClosestFacilityResult; null or any other type makes the hard cast throw.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.networkanalysis.ClosestFacilityResult
import com.sytenix.tasks.networkanalysis.getCoreElementForClosestFacilityResult

internal object ToElementLambda21 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as ClosestFacilityResult).getCoreElementForClosestFacilityResult()
      }
}
