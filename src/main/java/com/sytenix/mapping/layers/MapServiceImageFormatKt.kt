@file:JvmName("MapServiceImageFormatKt")

package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement

/**
 * Converts from a public [MapServiceImageFormat] to a [CoreElement].
 */
internal val MapServiceImageFormat.coreElementForMapServiceImageFormat: CoreElement
    get() = CoreElement.fromMapServiceImageFormat(this.coreMapServiceImageFormat)
