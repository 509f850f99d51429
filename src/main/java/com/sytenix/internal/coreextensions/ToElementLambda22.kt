/*
 * Unwraps a ClosestFacilityRoute into the CoreElement held by its
 * coreElementForClosestFacilityRoute property; null or another type throws at the cast.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.networkanalysis.ClosestFacilityRoute
import com.sytenix.tasks.networkanalysis.coreElementForClosestFacilityRoute

internal object ToElementLambda22 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as ClosestFacilityRoute).coreElementForClosestFacilityRoute
      }
}
