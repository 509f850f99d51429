/*
 * Wraps a native vector marker symbol element and exposes its geometry and multilayer symbol as
 * public objects. Each property keeps a cached public wrapper next to the core value. A getter
 * wraps the core value only when the cache is empty. A setter writes to both the cache and the
 * core. The public constructor builds the core from the inputs' core objects and fills both
 * caches.
 */
package com.sytenix.mapping.symbology

import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreVectorMarkerSymbolElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A drawing element represents a single feature (or geometry) to draw on a vector symbol layer.
 *
 * @property geometry The element's geometry.
 * @property multilayerSymbol The symbol used to draw the element's geometry.
 */
public class VectorMarkerSymbolElement internal constructor(
    internal val coreVectorMarkerSymbolElement: CoreVectorMarkerSymbolElement
) {
    public constructor(
        geometry: Geometry,
        multilayerSymbol: MultilayerSymbol
    ) : this(
        coreVectorMarkerSymbolElement = CoreVectorMarkerSymbolElement(
            geometry.coreGeometry,
            multilayerSymbol.coreMultilayerSymbol
        )
    ) {
        // Filling the caches here means the getters return the objects passed in, rather than new
        // wrappers around the same core values.
        _geometry = geometry
        _multilayerSymbol = multilayerSymbol
    }

    private var _geometry: Geometry? = null
    /**
     * A cache miss converts the core geometry and stores the result. A null result leaves the
     * cache empty, so the next read converts again.
     */
    public var geometry: Geometry?
        get() = _geometry ?: Geometry.Factory.convertToPublic(coreVectorMarkerSymbolElement.geometry)
            .also { _geometry = it }
        set(value) {
            // Writing the cache and the core together keeps them in step. Setting null clears
            // both.
            _geometry = value
            coreVectorMarkerSymbolElement.geometry = value?.coreGeometry
        }

    private var _multilayerSymbol: MultilayerSymbol? = null
    public var multilayerSymbol: MultilayerSymbol?
        get() = _multilayerSymbol ?: MultilayerSymbol.Factory.convertToPublic(coreVectorMarkerSymbolElement.symbol)
            .also { _multilayerSymbol = it }
        set(value) {
            _multilayerSymbol = value
            coreVectorMarkerSymbolElement.symbol = value?.coreMultilayerSymbol
        }

    internal object Factory : WrappingFactory<CoreVectorMarkerSymbolElement, VectorMarkerSymbolElement>(::VectorMarkerSymbolElement)
}
