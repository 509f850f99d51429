package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.networkanalysis.CostAttribute

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to CostAttribute.
 */
internal object CoreElementToPublicLambda25 : (CoreElement) -> CostAttribute? {

    override operator fun invoke(
        element: CoreElement
    ): CostAttribute? {
        // Reads the value as a cost attribute for the public factory; callers must handle null.
        return CostAttribute.Factory.convertToPublic(element.getValueAsCostAttribute())
    }
}
