/*
 * Converts a CoreElement's portal value into the public Portal through Portal.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.portal.Portal
import kotlin.jvm.internal.Lambda

/**
 * A single shared instance serves as the converter for every caller.
 */
internal object CoreElementExtensionsKtToPublicLambda137 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    override fun invoke(element: CoreElement): Portal? {
        return element.valueAsPortal.let {
            Portal.Factory.convertToPublic(it)
        }
    }
}
