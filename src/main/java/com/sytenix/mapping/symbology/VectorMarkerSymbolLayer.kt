/*
 * Wraps a native vector marker symbol layer as a marker symbol layer. The public constructor turns
 * the given elements into a core vector tagged with the vector marker element type. Cloning copies
 * the core layer and wraps the copy. The element list is built from the core's collection on first
 * read and reused afterwards.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreVectorMarkerSymbolLayer
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A marker symbol layer drawn from a list of vector marker symbol elements.
 *
 * @property vectorMarkerSymbolElements VectorMarkerSymbolElements associated with the symbol.
 */
public class VectorMarkerSymbolLayer internal constructor(internal val coreVectorMarkerSymbolLayer: CoreVectorMarkerSymbolLayer) :
    MarkerSymbolLayer(coreVectorMarkerSymbolLayer) {

    /**
     * The default empty list gives a layer with no elements. Each element reaches the core through
     * createCoreVector.
     */
    public constructor(vectorMarkerSymbolElements: Iterable<VectorMarkerSymbolElement> = mutableListOf()) : this(
        coreVectorMarkerSymbolLayer = CoreVectorMarkerSymbolLayer(
            vectorMarkerSymbolElements.createCoreVector(
                coreElementType = CoreElementType.VECTORMARKERSYMBOLELEMENT
            )
        )
    )

    /**
     * The clone is a new wrapper with its own element list still unbuilt. The cast assumes the
     * core clone has this type, and !! throws if the factory returns null.
     */
    public override fun clone(): VectorMarkerSymbolLayer {
        return Factory.convertToPublic(coreVectorMarkerSymbolLayer.clone() as CoreVectorMarkerSymbolLayer)!!
    }

    private lateinit var _vectorMarkerSymbolElements: MutableListImpl<VectorMarkerSymbolElement>
    public val vectorMarkerSymbolElements: MutableList<VectorMarkerSymbolElement>
        get() {
            // The check converts the core collection only once, so every later read returns the
            // same list instance.
            if (!::_vectorMarkerSymbolElements.isInitialized) {
                _vectorMarkerSymbolElements = coreVectorMarkerSymbolLayer.vectorMarkerSymbolElements.convertToPublic()
            }
            return _vectorMarkerSymbolElements
        }

    internal object Factory : WrappingFactory<CoreVectorMarkerSymbolLayer, VectorMarkerSymbolLayer>(::VectorMarkerSymbolLayer)
}
