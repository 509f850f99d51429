/*
 * Converts a CoreElement's popup field value into the public PopupField through
 * PopupField.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.popup.PopupField
import kotlin.jvm.internal.Lambda

internal object CoreElementExtensionsKtToPublicLambda134 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    override fun invoke(element: CoreElement): PopupField? {
        // The value read from the element is passed to the factory without any check.
        return element.valueAsPopupField.let {
            PopupField.Factory.convertToPublic(it)
        }
    }
}
