/*
 * Returns the CoreElement behind a DatumTransformation by reading
 * coreElementForDatumTransformation; a null or differently typed argument throws at the cast.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.geometry.DatumTransformation
import com.sytenix.geometry.coreElementForDatumTransformation
import com.sytenix.internal.jni.CoreElement

internal object ToElementLambda31 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as DatumTransformation).coreElementForDatumTransformation
      }
}
