package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.networkanalysis.DirectionEvent

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to DirectionEvent.
 */
internal object CoreElementToPublicLambda29 : (CoreElement) -> DirectionEvent? {

    override operator fun invoke(
        element: CoreElement
    ): DirectionEvent? {
        // Reads the value as a direction event for the public factory; callers must handle null.
        return DirectionEvent.Factory.convertToPublic(element.getValueAsDirectionEvent())
    }
}
