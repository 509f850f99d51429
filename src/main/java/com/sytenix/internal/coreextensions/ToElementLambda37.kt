/*
 * Reads the CoreElement of a DistanceSymbolRange from coreElementForDistanceSymbolRange; the hard
 * cast means null or any other type throws.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.symbology.DistanceSymbolRange
import com.sytenix.mapping.symbology.coreElementForDistanceSymbolRange

internal object ToElementLambda37 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as DistanceSymbolRange).coreElementForDistanceSymbolRange
      }
}
