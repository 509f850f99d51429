package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.JobImpl

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to a job.
 */
internal object CoreElementToPublicLambda225 : (CoreElement) -> Any? {

    /**
     * The result is typed as Any?, so callers must cast the converted job to the type they expect.
     */
    override operator fun invoke(
        element: CoreElement
    ): Any? {
        return JobImpl.Factory.convertToPublic(element.getValueAsJob())
    }
}
