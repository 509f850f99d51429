/*
 * Casts its argument to JobImpl with any type argument and returns the job's coreElementForJob
 * property.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.JobImpl
import com.sytenix.tasks.coreElementForJob

internal object JobImplToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(jobImpl: Any?): CoreElement = (jobImpl as JobImpl<*>).coreElementForJob
}
