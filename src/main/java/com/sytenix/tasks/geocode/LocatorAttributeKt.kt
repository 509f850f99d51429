@file:JvmName("LocatorAttributeKt")

package com.sytenix.tasks.geocode

import com.sytenix.internal.jni.CoreElement

/**
 * Converts LocatorAttribute to a [CoreElement] type.
 */
internal val LocatorAttribute.coreElementForLocatorAttribute: CoreElement
    get() = CoreElement.fromLocatorAttribute(coreLocatorAttribute)
