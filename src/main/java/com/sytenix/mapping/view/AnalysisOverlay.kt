package com.sytenix.mapping.view

import com.sytenix.analysis.Analysis
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreAnalysisOverlay
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * An overlay that contains the analyses to display in a [GeoView].
 */
public class AnalysisOverlay(coreAnalysisOverlay: CoreAnalysisOverlay, addToCache: Boolean) {

    /**
     * Kept so the public members below can forward reads and writes to the core object.
     */
    internal val coreAnalysisOverlay = coreAnalysisOverlay

    /**
     * Built with the (core, addToCache) constructor, so wrappers made by the factory skip the
     * public constructor.
     */
    internal object Factory : WrapperCachingFactory<CoreAnalysisOverlay, AnalysisOverlay>(::AnalysisOverlay)

    init {
        if (addToCache) {
            // Registers this wrapper against its core object; the public constructor always passes
            // true.
            Factory.cache(coreAnalysisOverlay, this)
        }
    }

    /**
     * Creates a new [AnalysisOverlay].
     *
     * @param analyses (optional) The list of [Analysis] to be rendered in the overlay.
     */
    public constructor(analyses: Iterable<Analysis> = emptyList()): this(CoreAnalysisOverlay(), true) {
        // Runs after all property initializers, so each item goes into the core-backed list
        // created by the getter.
        analyses.toCollection(this.analyses)
    }

    /**
     * Created on first read of analyses and reused afterwards, so every read returns the same list
     * object.
     */
    private var _analyses: MutableListImpl<Analysis>? = null

    /**
     * The list of [Analysis] to be rendered in the overlay.
     */
    public val analyses: MutableList<Analysis>
        get() = _analyses ?: coreAnalysisOverlay.analyses.convertToPublic<Analysis>().also { _analyses = it }

    /**
     * The visibility of the analysis overlay.
     */
    public var isVisible: Boolean
        get() = coreAnalysisOverlay.isVisible
        set(value) {
            coreAnalysisOverlay.isVisible = value
        }
}
