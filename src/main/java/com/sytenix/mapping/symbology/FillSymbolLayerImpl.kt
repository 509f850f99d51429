package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreFillSymbolLayer

/**
 * An implementation of [FillSymbolLayer]
 */
internal class FillSymbolLayerImpl(coreFillSymbolLayer: CoreFillSymbolLayer) :
    FillSymbolLayer(coreFillSymbolLayer)
