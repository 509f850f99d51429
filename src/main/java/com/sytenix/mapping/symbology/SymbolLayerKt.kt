@file:JvmName("SymbolLayerKt")

package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement

/**
 * Retrieves the core element for the [SymbolLayer].
 * */
internal val SymbolLayer.coreElementForSymbolLayer: CoreElement
    get() = CoreElement.fromSymbolLayer(coreSymbolLayer)
