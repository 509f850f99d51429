/*
 * Maps the polygon barrier held by a CoreElement to the public PolygonBarrier via
 * PolygonBarrier.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.networkanalysis.PolygonBarrier
import kotlin.jvm.internal.Lambda

/**
 * A singleton object, so every caller shares one stateless converter instance.
 */
internal object CoreElementExtensionsKtToPublicLambda127 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    override fun invoke(element: CoreElement): PolygonBarrier? {
        return element.valueAsPolygonBarrier.let {
            PolygonBarrier.Factory.convertToPublic(it)
        }
    }
}
