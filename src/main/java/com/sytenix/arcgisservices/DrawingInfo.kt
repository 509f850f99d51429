package com.sytenix.arcgisservices

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreDrawingInfo
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.labeling.LabelingInfo
import com.sytenix.mapping.symbology.Renderer

/**
 * A class that contains the information on how to draw features from a given layer. It includes
 * renderer, transparency, label properties, and scale symbols.
 */
public class DrawingInfo internal constructor(internal val coreDrawingInfo: CoreDrawingInfo) {

    /**
     * Wraps a CoreDrawingInfo through the internal constructor.
     */
    internal companion object Factory : WrappingFactory<CoreDrawingInfo, DrawingInfo>(::DrawingInfo)

    /**
     * The labeling information for this item.
     */
    public val labelingInfo: List<LabelingInfo> get() = coreDrawingInfo.labelingInfo.convertToPublic()

    /**
     * Holds the wrapped renderer after the first read, so later reads return the same Renderer
     * instance instead of wrapping the core renderer again.
     */
    private var _renderer: Renderer? = null

    /**
     * The renderer used to draw features in the layer.
     */
    public val renderer: Renderer?
        get() = _renderer ?: run {
           // If this yields null, _renderer stays null and the next read converts again.
           val newRenderer = Renderer.Factory.convertToPublic(coreDrawingInfo.renderer)

            // set the _renderer and return new value
            _renderer = newRenderer
            newRenderer
        }

    /**
     * A Boolean value indicating if symbols should be scaled by the map.
     */
    public val scaleSymbols: Boolean get() = coreDrawingInfo.scaleSymbols

    /**
     * A Boolean value indicating if the labeling information should be used to label features.
     */
    public val showLabels: Boolean get() = coreDrawingInfo.showLabels

    /**
     * The layer's transparency.
     */
    public val transparency: Double get() =  coreDrawingInfo.transparency
}
