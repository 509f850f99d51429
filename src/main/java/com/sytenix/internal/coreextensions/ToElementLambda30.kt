/*
 * Converts a java.time.Instant to a CoreElement with getCoreElementForInstant; null or other types
 * throw.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement

import java.time.Instant

internal object ToElementLambda30 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as Instant).getCoreElementForInstant()
      }
}
