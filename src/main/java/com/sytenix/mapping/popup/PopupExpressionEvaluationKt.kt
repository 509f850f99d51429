package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreElement

/**
 * The [PopupExpressionEvaluation]'s [CoreElement] instance.
 */
public val PopupExpressionEvaluation.coreElementForPopupExpressionEvaluation: CoreElement
    get() = CoreElement.fromPopupExpressionEvaluation(corePopupExpressionEvaluation)
