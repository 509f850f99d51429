package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreStrokeSymbolLayer

/**
 * For internal use. Concrete stand-in for the sealed StrokeSymbolLayer, created by
 * StrokeSymbolLayerFactory for core layers of plain stroke type.
 */
internal class StrokeSymbolLayerImpl internal constructor(
  coreStrokeSymbolLayer: CoreStrokeSymbolLayer
) : StrokeSymbolLayer(coreStrokeSymbolLayer)
