/*
 * Gets the CoreElement of a DirectionEvent from its coreElementForDirectionEvent property; the
 * cast throws when given null or another type.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.networkanalysis.DirectionEvent
import com.sytenix.tasks.networkanalysis.coreElementForDirectionEvent

internal object ToElementLambda33 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as DirectionEvent).coreElementForDirectionEvent
      }
}
