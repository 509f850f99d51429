package com.sytenix.internal.coreextensions

import com.sytenix.geometry.DatumTransformation
import com.sytenix.internal.jni.CoreElement

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to DatumTransformation.
 */
internal object CoreElementToPublicLambda27 : (CoreElement) -> DatumTransformation? {

    override operator fun invoke(
        element: CoreElement
    ): DatumTransformation? {
        // Reads the value as a datum transformation for the public factory; callers must handle
        // null.
        return DatumTransformation.Factory.convertToPublic(element.getValueAsDatumTransformation())
    }
}
