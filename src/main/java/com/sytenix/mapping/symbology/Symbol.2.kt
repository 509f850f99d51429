package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement

/**
 * Retrieves the core element for the [Symbol].
 * */
internal val Symbol.coreElementForSymbol: CoreElement
    get() = CoreElement.fromSymbol(coreSymbol)
