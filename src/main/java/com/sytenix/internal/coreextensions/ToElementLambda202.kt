/*
 * A conversion that always fails: every call throws IllegalArgumentException, and the message
 * includes the rejected value.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement

internal object ToElementLambda202 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        throw IllegalArgumentException("cannot provide conversion to a CoreElement from $p1")
  }
}
