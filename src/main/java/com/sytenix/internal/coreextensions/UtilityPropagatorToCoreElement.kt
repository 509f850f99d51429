/*
 * Casts its argument to UtilityPropagator and returns its coreElementForUtilityPropagator
 * property. A null argument or one of another type makes the cast throw.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.utilitynetworks.UtilityPropagator
import com.sytenix.utilitynetworks.coreElementForUtilityPropagator

internal object UtilityPropagatorToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(utilityPropagator: Any?): CoreElement = (utilityPropagator as UtilityPropagator).coreElementForUtilityPropagator
}
