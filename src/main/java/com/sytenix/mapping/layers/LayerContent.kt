package com.sytenix.mapping.layers

import kotlinx.coroutines.flow.Flow

/**
 * An interface represent a layer or sublayer contained in a class such as Layer, ArcGISSceneLayer,
 * GroupLayer, LayerList, or ArcGISSublayer.
 */
public sealed interface LayerContent {

    /**
     * Fetches a list of legend infos. The fetchLegendInfos operation fetches all the data necessary
     * to draw the symbols, labels, and descriptions within the legend, though it doesn't actually
     * draw the legend.
     */
    public suspend fun fetchLegendInfos(): Result<List<LegendInfo>>

    /** Specifies whether the layer or sublayer can be shown / hidden, false otherwise. */
    public val canChangeVisibility: Boolean

    /** The view name of the Layer. */
    public val name: String

    /**
     * Whether or not the layer content is shown in the legend. True to show the layer in the
     * legend; otherwise false.
     */
    public var showInLegend: Boolean

    /** A list of LayerContent that are sublayers or member layers of this layer. */
    public val subLayerContents: Flow<List<LayerContent?>?>?

    /** True to make the layer content visible, false to make it invisible. */
    public var isVisible: Boolean

    /**
     * Specifies whether this LayerContent is visible at the given scale. The [scale] is assumed to
     * be greater than 0 and equal to or less than the current scale. If either doesn't hold, the
     * result is meaningless.
     */
    public fun isVisibleAtScale(scale: Double): Boolean
}
