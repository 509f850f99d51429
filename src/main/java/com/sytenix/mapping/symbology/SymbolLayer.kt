package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolLayer

/*
* Base class for a symbol layer.
* */
public sealed class SymbolLayer(internal val coreSymbolLayer: CoreSymbolLayer) {

    /*
    * Specifies whether the color of the symbol layer is locked or not.
    * */
    public var isColorLocked: Boolean
        get() = coreSymbolLayer.colorLocked
        set(value) { coreSymbolLayer.colorLocked = value }

    /*
    * Specifies whether the symbol layer is enabled or not.
    * */
    public var isEnabled: Boolean
        get() = coreSymbolLayer.enabled
        set(value) { coreSymbolLayer.enabled = value }

    /*
    * Creates a copy of a symbol layer.
    * */
    public open fun clone(): SymbolLayer =
        Factory.convertToPublic(coreSymbolLayer.clone())!!

    /*
    * Returns the type of this symbol layer.
    * */
    internal val objectType: SymbolLayerType
        get() = SymbolLayerType.Factory.convertToPublic(coreSymbolLayer.objectType)

    /**
     * Used by clone: the cloned core layer is dispatched on its own type, and the !! in clone
     * throws if this factory returns null for that type.
     */
    internal object Factory : SymbolLayerFactory()
}
