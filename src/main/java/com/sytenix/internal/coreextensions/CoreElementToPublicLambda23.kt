package com.sytenix.internal.coreextensions

import com.sytenix.data.ContingencyConstraintViolation
import com.sytenix.internal.jni.CoreElement

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to ContingencyConstraintViolation.
 */
internal object CoreElementToPublicLambda23 : (CoreElement) -> ContingencyConstraintViolation? {

    override operator fun invoke(
        element: CoreElement
    ): ContingencyConstraintViolation? {
        // Reads the value as a contingency constraint violation for the public factory; callers
        // must handle null.
        return ContingencyConstraintViolation.Factory.convertToPublic(element.getValueAsContingencyConstraintViolation())
    }
}
