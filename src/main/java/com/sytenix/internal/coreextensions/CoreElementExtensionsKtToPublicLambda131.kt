/*
 * Converts a CoreElement's popup element value into the public PopupElement through
 * PopupElement.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.popup.PopupElement
import kotlin.jvm.internal.Lambda

internal object CoreElementExtensionsKtToPublicLambda131 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    /**
     * The return type narrows the generic Any? result to PopupElement? for direct calls.
     */
    override fun invoke(element: CoreElement): PopupElement? {
        return element.valueAsPopupElement.let {
            PopupElement.Factory.convertToPublic(it)
        }
    }
}
