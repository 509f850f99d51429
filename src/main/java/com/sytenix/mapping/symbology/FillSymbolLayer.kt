package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreFillSymbolLayer

/**
 * The abstract base class for [FillSymbolLayer] implementations. It has properties that apply to all [FillSymbolLayer] classes.
 */
public sealed class FillSymbolLayer(
    internal val coreFillSymbolLayer: CoreFillSymbolLayer
) : SymbolLayer(coreFillSymbolLayer) {
    /**
     * Factory that turns a core fill layer into its most specific public subclass; clone below
     * relies on it.
     */
    internal object Factory : FillSymbolLayerFactory()

    /**
     * Returns a deep copy of the current object.
     */
    override fun clone(): FillSymbolLayer =
        Factory.convertToPublic(coreFillSymbolLayer.clone() as CoreFillSymbolLayer)!!
}
