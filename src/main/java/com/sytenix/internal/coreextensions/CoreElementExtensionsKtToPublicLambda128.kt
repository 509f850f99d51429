/*
 * Maps the polyline barrier held by a CoreElement to the public PolylineBarrier via
 * PolylineBarrier.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.networkanalysis.PolylineBarrier
import kotlin.jvm.internal.Lambda

internal object CoreElementExtensionsKtToPublicLambda128 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    override fun invoke(element: CoreElement): PolylineBarrier? {
        // The property value flows straight into the factory, and its result is returned
        // unchanged.
        return element.valueAsPolylineBarrier.let {
            PolylineBarrier.Factory.convertToPublic(it)
        }
    }
}
