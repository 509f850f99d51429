/*
 * Produces the CoreElement for a DirectionMessage by calling getCoreElementForDirectionMessage;
 * passing null or any other type throws before that call.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.networkanalysis.DirectionMessage
import com.sytenix.tasks.networkanalysis.getCoreElementForDirectionMessage

internal object ToElementLambda35 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as DirectionMessage).getCoreElementForDirectionMessage()
      }
}
