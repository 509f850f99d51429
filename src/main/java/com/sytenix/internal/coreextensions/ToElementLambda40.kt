/*
 * Returns the CoreElement of an EditResult from coreElementForEditResult; null or any other type
 * throws at the cast.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.data.EditResult
import com.sytenix.data.coreElementForEditResult
import com.sytenix.internal.jni.CoreElement

internal object ToElementLambda40 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as EditResult).coreElementForEditResult
      }
}
