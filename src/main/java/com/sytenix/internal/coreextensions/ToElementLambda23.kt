/*
 * Reads the CoreElement of a CodedValue through its extension property; any other input throws at
 * the cast.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.data.CodedValue
import com.sytenix.data.coreElementForCodedValue
import com.sytenix.internal.jni.CoreElement

internal object ToElementLambda23 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as CodedValue).coreElementForCodedValue
      }
}
