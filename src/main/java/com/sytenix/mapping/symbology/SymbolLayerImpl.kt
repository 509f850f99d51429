/*
 * Concrete subclass with no members that gives the sealed SymbolLayer a directly constructible
 * form.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolLayer

internal class SymbolLayerImpl(coreSymbolLayer: CoreSymbolLayer): SymbolLayer(coreSymbolLayer)
