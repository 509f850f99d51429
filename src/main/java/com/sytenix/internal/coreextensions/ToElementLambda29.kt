/*
 * Converts a CostAttribute to a CoreElement via coreElementForCostAttribute; the cast requires a
 * non-null CostAttribute and throws otherwise.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.networkanalysis.CostAttribute
import com.sytenix.tasks.networkanalysis.coreElementForCostAttribute

internal object ToElementLambda29 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as CostAttribute).coreElementForCostAttribute
      }
}
