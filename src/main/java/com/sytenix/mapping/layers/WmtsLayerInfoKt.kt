/*
 * Wraps a WmtsLayerInfo's core layer info as a CoreElement, calling the conversion again on every
 * property read.
 */
@file:JvmName("WmtsLayerInfoKt")

package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement

internal val WmtsLayerInfo.coreElementForWmtsLayerInfo: CoreElement
    get() = CoreElement.fromWMTSLayerInfo(coreWmtsLayerInfo)
