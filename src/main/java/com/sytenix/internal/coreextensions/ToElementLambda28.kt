/*
 * Returns the CoreElement of a ContingentValue from coreElementForContingentValue; because of the
 * hard cast, null or other input types throw.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.data.ContingentValue
import com.sytenix.data.coreElementForContingentValue
import com.sytenix.internal.jni.CoreElement

internal object ToElementLambda28 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as ContingentValue).coreElementForContingentValue
      }
}
