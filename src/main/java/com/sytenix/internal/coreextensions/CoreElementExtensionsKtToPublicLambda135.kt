/*
 * Converts a CoreElement's popup media value into the public PopupMedia through
 * PopupMedia.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.popup.PopupMedia
import kotlin.jvm.internal.Lambda

internal object CoreElementExtensionsKtToPublicLambda135 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    /**
     * The override narrows the declared Any? result to PopupMedia? for direct callers.
     */
    override fun invoke(element: CoreElement): PopupMedia? {
        return element.valueAsPopupMedia.let {
            PopupMedia.Factory.convertToPublic(it)
        }
    }
}
