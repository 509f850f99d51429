/*
 * Converts any value, null included, to a CoreElement: the value's own element when getCoreElement
 * yields one, otherwise a newly constructed CoreElement.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement

internal object ToElementLambda201 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        val javaObject = p1 as? Any
        if (javaObject != null) {
            javaObject.getCoreElement()?.let { return it }
        }
        return CoreElement()
  }
}
