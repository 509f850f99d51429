/*
 * Wraps a core heatmap renderer as a public Renderer, and registers the pair in the factory's
 * cache only when addToCache is true.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreHeatmapRenderer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/** A heatmap renderer backed by a [CoreHeatmapRenderer]. */
public class HeatmapRenderer internal constructor(internal val coreHeatmapRenderer: CoreHeatmapRenderer, addToCache: Boolean) : Renderer(coreHeatmapRenderer) {
    init {
        if (addToCache) Factory.cache(coreHeatmapRenderer, this)
    }

    public override fun clone(): HeatmapRenderer {
        // Clones the core object, then converts the copy through the factory; the !! throws if
        // that conversion returns null.
        return Factory.convertToPublic(coreHeatmapRenderer.clone() as CoreHeatmapRenderer)!!
    }

    internal object Factory : WrapperCachingFactory<CoreHeatmapRenderer, HeatmapRenderer>(::HeatmapRenderer)
}
