/*
 * Produces a CoreElement from a DisplayFilter by handing its coreDisplayFilter to
 * CoreElement.fromDisplayFilter; other input throws at the cast.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.DisplayFilter

internal object ToElementLambda36 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return CoreElement.fromDisplayFilter((p1 as DisplayFilter).coreDisplayFilter)
      }
}
