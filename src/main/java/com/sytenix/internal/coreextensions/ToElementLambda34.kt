/*
 * Converts a DirectionManeuver to a CoreElement by calling getCoreElementForDirectionManeuver; the
 * input must be a non-null DirectionManeuver or the cast throws.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.networkanalysis.DirectionManeuver
import com.sytenix.tasks.networkanalysis.getCoreElementForDirectionManeuver

internal object ToElementLambda34 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as DirectionManeuver).getCoreElementForDirectionManeuver()
      }
}
