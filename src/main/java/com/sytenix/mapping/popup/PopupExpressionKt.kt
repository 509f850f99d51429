package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreElement

/**
 * The [PopupExpression]'s [CoreElement] instance.
 */
public val PopupExpression.coreElementForPopupExpression: CoreElement
    get() = CoreElement.fromPopupExpression(corePopupExpression)
