package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreElement

/**
 * The [PopupElement]'s [CoreElement] instance.
 */
public val PopupElement.coreElementForPopupElement: CoreElement
    get() = CoreElement.fromPopupElement(corePopupElement)
