/*
 * Converts a CoreElement's popup value into the public Popup through Popup.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.popup.Popup
import kotlin.jvm.internal.Lambda

/**
 * Arity 1 in the Lambda base matches the single CoreElement argument of invoke.
 */
internal object CoreElementExtensionsKtToPublicLambda129 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    override fun invoke(element: CoreElement): Popup? {
        return element.valueAsPopup.let {
            Popup.Factory.convertToPublic(it)
        }
    }
}
