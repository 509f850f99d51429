package com.sytenix.internal.coreextensions

import com.sytenix.data.ContingentValue
import com.sytenix.internal.jni.CoreElement

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to ContingentValue.
 */
internal object CoreElementToPublicLambda24 : (CoreElement) -> ContingentValue? {

    override operator fun invoke(
        element: CoreElement
    ): ContingentValue? {
        // Reads the value as a contingent value for the public factory; callers must handle null.
        return ContingentValue.Factory.convertToPublic(element.getValueAsContingentValue())
    }
}
