@file:JvmName("SymbolStyleSearchResultKt")

package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement

/**
 * Gets the [SymbolStyleSearchResult] object as a [CoreElement].
 */
public val SymbolStyleSearchResult.coreElementForSymbolStyleSearchResult: CoreElement
    get() = CoreElement.fromSymbolStyleSearchResult(coreSymbolStyleSearchResult);
