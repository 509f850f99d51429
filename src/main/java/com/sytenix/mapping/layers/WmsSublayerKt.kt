/*
 * Wraps a WmsSublayer's core sublayer as a CoreElement, calling the conversion again on every
 * property read.
 */
@file:JvmName("WmsSublayerKt")

package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement

internal val WmsSublayer.coreElementForWmsSublayer: CoreElement
    get() = CoreElement.fromWMSSublayer(coreWmsSublayer)
