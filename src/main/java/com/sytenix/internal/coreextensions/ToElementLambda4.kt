/*
 * Wraps a boxed Short as a CoreElement using the platform getCoreElement extension; other inputs
 * throw at the cast.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.platformextensions.getCoreElement

internal object ToElementLambda4 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as kotlin.Short).getCoreElement()
      }
}
