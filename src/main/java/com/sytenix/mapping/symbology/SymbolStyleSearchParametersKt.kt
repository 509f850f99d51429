@file:JvmName("SymbolStyleSearchParametersKt")

package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement

/**
 * Gets the [SymbolStyleSearchParameters] object as a [CoreElement].
 */
public val SymbolStyleSearchParameters.coreElementForSymbolStyleSearchParameters: CoreElement
    get() = CoreElement.fromSymbolStyleSearchParameters(coreSymbolStyleSearchParameters);
