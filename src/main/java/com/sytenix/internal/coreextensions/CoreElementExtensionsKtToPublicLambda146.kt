/*
 * Converts a CoreElement's request attachment value into the public RequestAttachment through
 * RequestAttachment.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.RequestAttachment
import kotlin.jvm.internal.Lambda

/**
 * Being a Function1 object, it can be passed wherever a converter from CoreElement is expected.
 */
internal object CoreElementExtensionsKtToPublicLambda146 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    override fun invoke(element: CoreElement): RequestAttachment? {
        return element.valueAsRequestAttachment.let {
            RequestAttachment.Factory.convertToPublic(it)
        }
    }
}
