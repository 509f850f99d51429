@file:JvmName("PopupKt")

package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreElement

// Wraps a public Popup object that has been passed in from a public api
// so that it can be sent across the JNI barrier in a Constructor that takes a CorePopup.
// If an Element is required, this will handle the conversion.
public val Popup.coreElementForPopup: CoreElement
    get() = CoreElement.fromPopup(corePopup)
