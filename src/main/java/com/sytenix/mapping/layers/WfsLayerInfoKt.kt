@file:JvmName("WfsLayerInfoKt")

package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement

/**
 * Provides the [CoreElement] for the [WfsLayerInfo].
 */
internal val WfsLayerInfo.coreElementForWfsLayerInfo: CoreElement
    get() = CoreElement.fromWFSLayerInfo(coreWfsLayerInfo)
