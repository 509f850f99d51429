/*
 * Turns a Color into a CoreElement by calling getCoreElementForColor; anything else fails the
 * cast.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.Color
import com.sytenix.internal.jni.CoreElement

internal object ToElementLambda25 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as Color).getCoreElementForColor()
      }
}
