@file:JvmName("PopupAttachmentKt")

package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreElement

/**
 * Gets a CoreElement from a PopupAttachment
 */
internal val PopupAttachment.coreElementForPopupAttachment: CoreElement
    get() = CoreElement.fromPopupAttachment(corePopupAttachment)
