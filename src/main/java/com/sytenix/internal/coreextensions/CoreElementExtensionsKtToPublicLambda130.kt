/*
 * Converts a CoreElement's popup attachment value into the public PopupAttachment through
 * PopupAttachment.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.popup.PopupAttachment
import kotlin.jvm.internal.Lambda

internal object CoreElementExtensionsKtToPublicLambda130 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    override fun invoke(element: CoreElement): PopupAttachment? {
        // The factory's result, possibly null, is what this converter returns.
        return element.valueAsPopupAttachment.let {
            PopupAttachment.Factory.convertToPublic(it)
        }
    }
}
