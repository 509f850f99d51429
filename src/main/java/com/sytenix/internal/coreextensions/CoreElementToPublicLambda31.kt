package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.networkanalysis.DirectionMessage

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to DirectionMessage.
 */
internal object CoreElementToPublicLambda31 : (CoreElement) -> DirectionMessage? {

    override operator fun invoke(
        element: CoreElement
    ): DirectionMessage? {
        // Reads the value as a direction message for the public factory; callers must handle null.
        return DirectionMessage.Factory.convertToPublic(element.getValueAsDirectionMessage())
    }
}
