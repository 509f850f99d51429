package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreMultilayerPointSymbol
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A point symbol made up of one or more symbol layers.
 *
 * @param symbolLayers The symbol layers that make up the MultilayerPointSymbol.
 */
public class MultilayerPointSymbol internal constructor(
    internal val coreMultilayerPointSymbol: CoreMultilayerPointSymbol,
    addToCache: Boolean
) : MultilayerSymbol(coreMultilayerPointSymbol) {
    /**
     * Registers this wrapper with Factory for its core object. Only the public constructor here
     * always passes true.
     */
    init {
        if (addToCache) {
            Factory.cache(coreMultilayerPointSymbol, this)
        }
    }

    /**
     * The layers are copied into a core vector of SYMBOLLAYER elements when the symbol is built. A
     * null referenceProperties passes null to the core constructor.
     */
    public constructor(
        symbolLayers: Iterable<SymbolLayer>,
        referenceProperties: SymbolReferenceProperties? = null,
    ) : this(CoreMultilayerPointSymbol(symbolLayers.createCoreVector(CoreElementType.SYMBOLLAYER), referenceProperties?.coreSymbolReferenceProperties), true) {
        // Keep the caller's wrapper so later reads of the reference properties return this
        // instance.
        _referenceProperties = referenceProperties
    }

    /**
     * Returns a copy of the MultilayerPointSymbol.
     */
    override fun clone(): MultilayerPointSymbol =
        Factory.convertToPublic(coreMultilayerPointSymbol.clone() as CoreMultilayerPointSymbol)!!

    /**
     * The rotation angle of the symbol.
     */
    public var angle: Float by coreMultilayerPointSymbol::angle

    /**
     * Specifies the alignment of the symbol relative to its angle value.
     */
    public var angleAlignment: SymbolAngleAlignment
        get() = SymbolAngleAlignment.Factory.convertToPublic(coreMultilayerPointSymbol.angleAlignment)
        set(value) {
            // Writes through to the core object. The getter converts on every read and keeps no
            // copy.
            coreMultilayerPointSymbol.angleAlignment = value.coreSymbolAngleAlignment
        }

    /**
     * The size of the symbol.
     */
    public var size: Float by coreMultilayerPointSymbol::size

    internal object Factory : WrapperCachingFactory<CoreMultilayerPointSymbol,
            MultilayerPointSymbol
            >(::MultilayerPointSymbol)
}
