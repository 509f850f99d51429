package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to an instant.
 */
internal object CoreElementToPublicLambda26 : (CoreElement) -> Any? {

    /**
     * The result is typed as Any?, so callers must cast the instant taken from the date-time
     * value.
     */
    override operator fun invoke(
        element: CoreElement
    ): Any? {
        return element.valueAsDateTime.instant
    }
}
