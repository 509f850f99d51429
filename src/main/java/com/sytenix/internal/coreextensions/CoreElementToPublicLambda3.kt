package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.AnnotationSublayer

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to AnnotationSublayer.
 */
internal object CoreElementToPublicLambda3 : (CoreElement) -> AnnotationSublayer? {

    override operator fun invoke(
        element: CoreElement
    ): AnnotationSublayer? {
        // Reads the value as an annotation sublayer for the public factory; callers must handle
        // null.
        return AnnotationSublayer.Factory.convertToPublic(element.getValueAsAnnotationSublayer())
    }
}
