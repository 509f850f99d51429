/*
 * Wraps a symbol style's core object as a generic core element.
 */
@file:JvmName("SymbolStyleKt")

package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement

internal val SymbolStyle.coreElementForSymbolStyle: CoreElement
  get() = CoreElement.fromSymbolStyle(coreSymbolStyle)
