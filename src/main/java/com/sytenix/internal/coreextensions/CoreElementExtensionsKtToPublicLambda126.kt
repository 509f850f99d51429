/*
 * Maps the point barrier held by a CoreElement to the public PointBarrier via
 * PointBarrier.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.networkanalysis.PointBarrier
import kotlin.jvm.internal.Lambda

internal object CoreElementExtensionsKtToPublicLambda126 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    /**
     * The override narrows the declared Any? result to PointBarrier? for direct callers.
     */
    override fun invoke(element: CoreElement): PointBarrier? {
        return element.valueAsPointBarrier.let {
            PointBarrier.Factory.convertToPublic(it)
        }
    }
}
