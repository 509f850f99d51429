/*
 * Wraps a core multilayer polyline symbol so callers can build one from a list of symbol layers
 * and read or change its width. A wrapper built with addToCache true registers itself with the
 * caching factory. Cloning goes back through that factory to get the wrapper for the copied core
 * object.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreMultilayerPolylineSymbol
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory

public class MultilayerPolylineSymbol internal constructor(internal val coreMultilayerPolylineSymbol: CoreMultilayerPolylineSymbol, addToCache: Boolean): MultilayerSymbol(coreMultilayerPolylineSymbol) {
    init {
        // Only wrappers made with addToCache true are registered, and the public constructor
        // always passes true.
        if (addToCache)
            Factory.cache(coreMultilayerPolylineSymbol, this)
    }

    public constructor(symbolLayers: Iterable<SymbolLayer>, referenceProperties: SymbolReferenceProperties? = null): this(CoreMultilayerPolylineSymbol(symbolLayers.createCoreVector(CoreElementType.SYMBOLLAYER), referenceProperties?.coreSymbolReferenceProperties), true) {
        // Keeps the passed object so the referenceProperties getter returns it rather than
        // converting the core's copy; null leaves the getter to query the core.
        _referenceProperties = referenceProperties
    }

    /**
     * The copy gets its wrapper from the factory, and the !! throws if the factory returns null.
     */
    public override fun clone(): MultilayerPolylineSymbol = Factory.convertToPublic(coreMultilayerPolylineSymbol.clone() as CoreMultilayerPolylineSymbol)!!

    public var width: Float
        get() = coreMultilayerPolylineSymbol.getWidth()
        set(value) { coreMultilayerPolylineSymbol.setWidth(value) }

    internal object Factory: WrapperCachingFactory<CoreMultilayerPolylineSymbol, MultilayerPolylineSymbol>(::MultilayerPolylineSymbol)
}
