/*
 * Gives the CoreElement of a Contingency through coreElementForContingency; any input that is not
 * a Contingency, null included, throws at the cast.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.data.Contingency
import com.sytenix.data.coreElementForContingency
import com.sytenix.internal.jni.CoreElement

internal object ToElementLambda26 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as Contingency).coreElementForContingency
      }
}
