@file:JvmName("PopupMediaKt")

package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreElement

// Wraps a public PopupMedia object that has been passed in from a public api
// so that it can be sent across the JNI barrier in a Constructor that takes a CorePopupMedia.
// If an Element is required, this will handle the conversion.
public val PopupMedia.coreElementForPopupMedia: CoreElement
    get() = CoreElement.fromPopupMedia(corePopupMedia)
