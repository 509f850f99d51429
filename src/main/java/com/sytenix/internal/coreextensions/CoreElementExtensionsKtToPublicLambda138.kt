/*
 * Converts a CoreElement's portal item value into the public PortalItem through
 * PortalItem.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.PortalItem
import kotlin.jvm.internal.Lambda

internal object CoreElementExtensionsKtToPublicLambda138 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    override fun invoke(element: CoreElement): PortalItem? {
        // The factory's result, null included, is returned as is.
        return element.valueAsPortalItem.let {
            PortalItem.Factory.convertToPublic(it)
        }
    }
}
