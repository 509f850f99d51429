package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement

/**
 * An internal object that encapsulates a lambda function which ignores the CoreElement
 * and always returns null.
 */
internal object CoreElementToPublicLambda226 : (CoreElement) -> Nothing? {

    override operator fun invoke(
        element: CoreElement
    ): Nothing? {
        // The element is never read, so every call yields null whatever the input.
        return null
    }
}
