@file:JvmName("PopupFieldKt")

package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreElement

// Wraps a public PopupField object that has been passed in from a public api
// so that it can be sent across the JNI barrier in a Constructor that takes a CorePopupField.
// If an Element is required, this will handle the conversion.
public val PopupField.coreElementForPopupField: CoreElement
    get() = CoreElement.fromPopupField(corePopupField)
