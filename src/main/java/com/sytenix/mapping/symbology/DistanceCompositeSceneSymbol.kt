package com.sytenix.mapping.symbology

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreDistanceCompositeSceneSymbol
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A distance composite symbol. This symbol defines multiple symbols and their associated distance ranges.
 */
public class DistanceCompositeSceneSymbol internal constructor(internal val coreDistanceCompositeSceneSymbol: CoreDistanceCompositeSceneSymbol, addToCache: Boolean) : Symbol(coreDistanceCompositeSceneSymbol) {

    public constructor() : this(
        CoreDistanceCompositeSceneSymbol(),
        true
    )

    /**
     * Registering maps the core object to this wrapper, so later conversions of that core object
     * can return this instance. The public constructor always passes true.
     */
    init {
        if (addToCache) {
            Factory.cache(coreDistanceCompositeSceneSymbol, this)
        }
    }

    /**
     * Creates a mutable copy of a distance composite scene symbol.
     */
    public override fun clone(): DistanceCompositeSceneSymbol {
        // The cloned core object is wrapped through the factory, so the copy gets its own wrapper
        // and its own range list.
        return Factory.convertToPublic(coreDistanceCompositeSceneSymbol.clone() as CoreDistanceCompositeSceneSymbol)!!
    }

    private lateinit var _ranges: MutableListImpl<DistanceSymbolRange>

    /**
     * A list of `DistanceSymbolRange` that define how the symbology scales based on the view distance
     * associated with a display context's camera.
     *
     * Each `DistanceSymbolRange` has a defined symbol which overrides appearance properties (color and
     * opacity, or size) of a parent symbol at a specified distance range from the camera.
     */
    public val ranges: List<DistanceSymbolRange>
        get() {
            // The list wrapper is built on first read and then reused, so every read returns the
            // same list instance.
            if (!this::_ranges.isInitialized) {
                _ranges = coreDistanceCompositeSceneSymbol.ranges.convertToPublic()
            }
            return _ranges
        }

    internal object Factory : WrapperCachingFactory<CoreDistanceCompositeSceneSymbol, DistanceCompositeSceneSymbol>(
        ::DistanceCompositeSceneSymbol
    )
}
