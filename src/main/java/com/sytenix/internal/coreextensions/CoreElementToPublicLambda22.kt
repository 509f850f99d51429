package com.sytenix.internal.coreextensions

import com.sytenix.data.Contingency
import com.sytenix.internal.jni.CoreElement

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to Contingency.
 */
internal object CoreElementToPublicLambda22 : (CoreElement) -> Contingency? {

    override operator fun invoke(
        element: CoreElement
    ): Contingency? {
        // Reads the value as a contingency for the public factory; callers must handle null.
        return Contingency.Factory.convertToPublic(element.getValueAsContingency())
    }
}
