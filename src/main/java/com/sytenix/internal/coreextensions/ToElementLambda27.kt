/*
 * Converts a ContingencyConstraintViolation to its CoreElement by reading
 * coreElementForContingencyConstraintViolation; the cast throws for null or any other type, so
 * callers must match types first.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.data.ContingencyConstraintViolation
import com.sytenix.data.coreElementForContingencyConstraintViolation
import com.sytenix.internal.jni.CoreElement

internal object ToElementLambda27 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as ContingencyConstraintViolation).coreElementForContingencyConstraintViolation
      }
}
