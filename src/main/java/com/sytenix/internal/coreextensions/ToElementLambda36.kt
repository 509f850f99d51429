package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.DisplayFilter
import com.sytenix.mapping.layers.getCoreElementForDisplayFilter

internal object ToElementLambda36 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        // Null or any type other than DisplayFilter throws here.
        return (p1 as DisplayFilter).getCoreElementForDisplayFilter()
      }
}
