/*
 * Converts a CoreElement's popup expression evaluation value into the public
 * PopupExpressionEvaluation through PopupExpressionEvaluation.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.popup.PopupExpressionEvaluation
import kotlin.jvm.internal.Lambda

/**
 * As a stateless object implementing Function1, it can be stored and reused as a converter.
 */
internal object CoreElementExtensionsKtToPublicLambda133 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    override fun invoke(element: CoreElement): PopupExpressionEvaluation? {
        return element.valueAsPopupExpressionEvaluation.let {
            PopupExpressionEvaluation.Factory.convertToPublic(it)
        }
    }
}
