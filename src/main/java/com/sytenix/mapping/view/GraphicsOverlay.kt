package com.sytenix.mapping.view

import com.sytenix.geometry.Envelope
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreGraphicsOverlay
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.labeling.LabelDefinition
import com.sytenix.mapping.popup.PopupSource
import com.sytenix.mapping.popup.PopupSourceImpl
import com.sytenix.mapping.symbology.Renderer

/**
 * A draw layer for [Graphic] elements.
 *
 * Holds the list of `graphics` and `labelDefinitions` for the graphics overlay.
 *
 * The [renderer] determines what symbol will be rendered for each graphic.
 *
 * `opacity` adjusts the opacity of the graphics overlay. The opacity will directly change the opacity of the overall layer.
 *
 * The [renderingMode] describes the rendering mode for graphics overlay.
 */
public class GraphicsOverlay internal constructor(
    internal val coreGraphicsOverlay: CoreGraphicsOverlay,
    addToCache: Boolean
) : PopupSource by PopupSourceImpl(coreGraphicsOverlay) {

    /**
     * Registration happens in init so every constructor path passing true is covered before any
     * property is touched.
     */
    init {
        if (addToCache) {
            Factory.cache(coreGraphicsOverlay, this)
        }
    }

    /**
     * Clears the currently selected graphics.
     */
    public fun clearSelection() {
        // The next read of selectedGraphics reflects this, because that getter is never cached.
        coreGraphicsOverlay.clearSelection()
    }

    /**
     * The envelope of the graphics overlay.
     *
     * The extent takes into account creation of new graphics, updating graphics coordinates, and changing coordinate values for already existing graphics.
     */
    public val extent: Envelope
        get() = Envelope.Factory.convertToPublic(coreGraphicsOverlay.extent)!!

    /**
     * The collection of [Graphic]s that belong to the graphics overlay.
     */
    public val graphics: MutableList<Graphic>
        get() {
            // Converted once, on first read; later reads return the same list object.
            if (_graphics == null) {
                _graphics = coreGraphicsOverlay.graphics.convertToPublic()
            }
            return _graphics!!
        }

    private var _graphics: MutableListImpl<Graphic>? = null

    /**
     * The ID of the graphics overlay.
     */
    public var id: String
        set(value) {
            coreGraphicsOverlay.id = value
        }
        get() = coreGraphicsOverlay.id

    /**
     * The collection of [LabelDefinition]s used to display the graphics in the graphics overlay.
     */
    public val labelDefinitions: List<LabelDefinition>
        get() {
            // Converted once, on first read, like graphics; later reads return the same list.
            if (_labelDefinitions == null) {
                _labelDefinitions = coreGraphicsOverlay.labelDefinitions.convertToPublic()
            }
            return _labelDefinitions!!
        }

    private var _labelDefinitions: MutableListImpl<LabelDefinition>? = null

    /**
     * Whether graphic labels are drawn in the view. True if labels should be shown; false to hide graphic labels.
     *
     * Label definitions have to be added before any labels can be drawn.
     */
    public var labelsEnabled: Boolean
        set(value) {
            coreGraphicsOverlay.labelsEnabled = value
        }
        get() = coreGraphicsOverlay.labelsEnabled

    /**
     * The maximum scale at which graphics are displayed within this layer.
     * The [maxScale] setting allows layers to be displayed only when the view is zoomed to within a certain range
     * of scales. The [maxScale] is exclusive, meaning that the layer will be visible up to but not including this value.
     * A [maxScale] of 0 provides no upper limit for display (i.e. the content is always visible
     * when zoomed in beyond the [minScale]).
     */
    public var maxScale: Double?
        set(value) {
            // Null, NaN and negative values are all stored as 0.0, the no-limit value. For
            // example, -5.0 stores 0.0 and the getter then returns null; 2500.0 is stored and read
            // back as 2500.0.
            coreGraphicsOverlay.maxScale = if (value == null || value.isNaN() || value < 0.0) 0.0 else value
        }
        get() {
            // a non-positive or NaN scale means no limit
            return if (!coreGraphicsOverlay.maxScale.lte(0.0)
                && !coreGraphicsOverlay.maxScale.isNaN()) {
                coreGraphicsOverlay.maxScale
            } else {
                null
            }
        }

    /**
     * The minimum scale at which graphics are displayed within this layer.
     * The [minScale] setting allows layers to be displayed only when the view is zoomed to within a certain range
     * of scales. The [minScale] is inclusive, meaning that the layer will be visible down to and at this value.
     * A [minScale] of 0 provides no lower limit for display (i.e. the content is always visible
     * when zoomed out beyond the [maxScale]).
     */
    public var minScale: Double?
        set(value) {
            // Same mapping as maxScale: null, NaN or negative values store 0.0, which reads back
            // as null.
            coreGraphicsOverlay.minScale = if (value == null || value.isNaN() || value < 0.0) 0.0 else value
        }
        get() {
            // a non-positive or NaN scale means no limit
            return if (!coreGraphicsOverlay.minScale.lte(0.0)
                && !coreGraphicsOverlay.minScale.isNaN()) {
                coreGraphicsOverlay.minScale
            } else {
                null
            }
        }

    /**
     * The opacity of how see through this overlay's graphics are. A value of 0 is fully transparent. A value of 1 is fully opaque.
     * A value between 0 and 1 (for example, 0.5) is translucent.
     * The graphics overlay opacity is multiplied with the graphic's color's alpha component to obtain the final transparency.
     */
    public var opacity: Float
        set(value) {
            coreGraphicsOverlay.opacity = value
        }
        get() = coreGraphicsOverlay.opacity

    /**
     * The renderer that defines the symbology for the graphics overlay.
     */
    public var renderer: Renderer? = null
        set(value) {
            // The cache is written before the core. A null renderer makes the getter ask the core
            // again on each read.
            field = value
            coreGraphicsOverlay.renderer = value?.coreRenderer
        }
        get() {
            if (field == null) {
                field = Renderer.Factory.convertToPublic(coreGraphicsOverlay.renderer)
            }
            return field
        }

    /**
     * The graphics overlay rendering mode. Defines if 2D graphics are drawn statically or dynamically, suitable for animating and moving.
     */
    public var renderingMode: GraphicsRenderingMode
        set(value) {
            coreGraphicsOverlay.renderingMode = value.coreGraphicsRenderingMode
        }
        get() = GraphicsRenderingMode.Factory
            .convertToPublic(coreGraphicsOverlay.renderingMode)

    /**
     * Defines whether graphic symbology scales with the view (that is, if the view changes in scale,
     * if the size of the graphics should inflate and deflate proportionally to the change in scale).
     *
     * For example, if `scaleSymbols` is `true` and the view changes
     * scale by a factor of 0.25, the size of the graphics being displayed will
     * also be changed to 25% of their original size.
     *
     * Only displays marker and text symbols are scaled.
     *
     * If `scaleSymbols` is `false` and the view changes scale by
     * a factor of 0.25, the size of the graphics will remain unchanged.
     */
    public var scaleSymbols: Boolean
        set(value) {
            coreGraphicsOverlay.scaleSymbols = value
        }
        get() = coreGraphicsOverlay.scaleSymbols

    /**
     * The scene properties for setting altitude offset, altitude mode, and selection color.
     */
    public var sceneProperties: LayerSceneProperties
        set(value) {
            _sceneProperties = value
            coreGraphicsOverlay.sceneProperties = value.coreLayerSceneProperties
        }
        get() {
            // The !! asserts the conversion returns a value. A null result throws
            // NullPointerException here instead of being cached.
            if (_sceneProperties == null) {
                _sceneProperties = LayerSceneProperties.Factory.convertToPublic(
                    coreGraphicsOverlay.sceneProperties
                )!!
            }
            return _sceneProperties!!
        }

    private var _sceneProperties: LayerSceneProperties? = null

    /**
     * The collection of selected [Graphic]s that belong to the graphics overlay.
     *
     * `selectedGraphics` is a read-only collection.
     */
    public val selectedGraphics: List<Graphic>
        get() {
            // Not cached, so each call reflects the selection at that moment.
            return coreGraphicsOverlay.selectedGraphics.convertToPublic()
        }


    /**
     * Indicates whether the graphics overlay is visible.
     */
    public var isVisible: Boolean
        set(value) {
            coreGraphicsOverlay.isVisible = value
        }
        get() = coreGraphicsOverlay.isVisible

    /**
     * Creates a [GraphicsOverlay] with the given [graphics] and the [renderingMode].
     */
    public constructor(
        graphics: Iterable<Graphic> = emptyList(),
        renderingMode: GraphicsRenderingMode = GraphicsRenderingMode.Dynamic
    ) : this(
        CoreGraphicsOverlay(), true
    ) {
        // The rendering mode is set before any graphics are added.
        this.renderingMode = renderingMode
        // Adding through the public graphics property creates _graphics here, so later reads reuse
        // that list.
        this.graphics.addAll(graphics)
    }

    /**
     * Selects the provided [graphics].
     */
    public fun selectGraphics(graphics: Iterable<Graphic>) {
        // The graphics are packed into a core vector of GRAPHIC elements before the call.
        coreGraphicsOverlay.selectGraphics(graphics.createCoreVector(CoreElementType.GRAPHIC))
    }

    /**
     * Unselects the provided [graphics].
     */
    public fun unselectGraphics(graphics: Iterable<Graphic>) {
        // Uses the same GRAPHIC vector packing as selectGraphics.
        coreGraphicsOverlay.unselectGraphics(graphics.createCoreVector(CoreElementType.GRAPHIC))
    }

    /**
     * Caching factory; the public constructor registers each new overlay through addToCache.
     */
    internal object Factory : WrapperCachingFactory<CoreGraphicsOverlay, GraphicsOverlay>(
        ::GraphicsOverlay
    )
}
