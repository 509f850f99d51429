/*
 * Converts a CoreElement's popup expression value into the public PopupExpression through
 * PopupExpression.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.popup.PopupExpression
import kotlin.jvm.internal.Lambda

internal object CoreElementExtensionsKtToPublicLambda132 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    override fun invoke(element: CoreElement): PopupExpression? {
        // Nothing is checked or cached here, and each call converts afresh.
        return element.valueAsPopupExpression.let {
            PopupExpression.Factory.convertToPublic(it)
        }
    }
}
