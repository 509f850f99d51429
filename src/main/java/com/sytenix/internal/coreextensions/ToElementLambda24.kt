/*
 * Maps a CodedValueDescription to its CoreElement via coreElementForCodedValueDescription; the
 * hard cast makes null or a mismatched type throw.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.data.CodedValueDescription
import com.sytenix.data.coreElementForCodedValueDescription
import com.sytenix.internal.jni.CoreElement

internal object ToElementLambda24 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as CodedValueDescription).coreElementForCodedValueDescription
      }
}
