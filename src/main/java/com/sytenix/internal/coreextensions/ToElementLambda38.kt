/*
 * Returns the CoreElement of a Domain via coreElementForDomain; a null or non-Domain argument
 * throws at the cast.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.data.Domain
import com.sytenix.data.coreElementForDomain
import com.sytenix.internal.jni.CoreElement

internal object ToElementLambda38 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as Domain).coreElementForDomain
      }
}
