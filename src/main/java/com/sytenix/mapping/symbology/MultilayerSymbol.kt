/*
 * Sealed base shared by the multilayer point, polygon and polyline wrappers. Color reads and
 * writes go straight to the core symbol. The symbol layer list and the reference properties are
 * cached in Kotlin fields on first read. clone hands the core copy to the dispatching factory,
 * which picks the subclass from the core object's type.
 */
package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreMultilayerSymbol

public sealed class MultilayerSymbol(internal val coreMultilayerSymbol: CoreMultilayerSymbol): Symbol(coreMultilayerSymbol) {

    public override fun clone(): MultilayerSymbol = Factory.convertToPublic(coreMultilayerSymbol.clone() as CoreMultilayerSymbol)!!

    internal var _referenceProperties: SymbolReferenceProperties? = null

    private var _symbolLayers: MutableListImpl<SymbolLayer>? = null
    /**
     * The first read converts the core list once, and later reads return that same list object.
     */
    public val symbolLayers: List<SymbolLayer> get() {
        var field = _symbolLayers
        if (field == null) {
            field = coreMultilayerSymbol.getSymbolLayers().convertToPublic()
            _symbolLayers = field
        }
        return field
    }


    public var color: Color
        get() {
            // The !! throws if the core color converts to null.
            return Color.Factory.convertToPublic(coreMultilayerSymbol.getColor())!!
        }

        set(value) {
            coreMultilayerSymbol.setColor(value.coreColor)
        }


    public var referenceProperties: SymbolReferenceProperties?
        get() {
            var field: SymbolReferenceProperties?
            field = _referenceProperties
            // When the core also has no properties, null is stored back, so each later read
            // queries the core again.
            if (field == null) {
                field = SymbolReferenceProperties.Factory.convertToPublic(coreMultilayerSymbol.getReferenceProperties())
                _referenceProperties = field
            }
            return field
        }

        set(value) {
            // The cache is updated before the core, so the getter returns exactly the assigned
            // object; assigning null clears both.
            _referenceProperties = value
            coreMultilayerSymbol.setReferenceProperties(value?.coreSymbolReferenceProperties)
        }

    internal object Factory: MultilayerSymbolFactory()
}
