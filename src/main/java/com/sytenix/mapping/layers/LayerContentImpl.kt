package com.sytenix.mapping.layers

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.ObservableListFlow
import com.sytenix.internal.jni.CoreLayerContent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow

/**
 * Implementation of [LayerContent] backed by a [CoreLayerContent].
 */
internal class LayerContentImpl constructor(internal val coreLayerContent: CoreLayerContent) :
    LayerContent {

    /**
     * Fetches a list of legend infos. The fetchLegendInfos operation fetches all the data necessary
     * to draw the symbols, labels, and descriptions within the legend, though it doesn't actually
     * draw the legend.
     */
    override suspend fun fetchLegendInfos(): Result<List<LegendInfo>> =
        runCatching {
            // The !! asserts that the core returned a task. Each core element is converted to a
            // public element as the task result is awaited.
            CoreTaskWrapper.Factory.convertToPublic(coreLayerContent.fetchLegendInfos())!!.await { coreElement ->
                coreElement.getVector().convertToPublic<LegendInfo>()
            }
        }.onFailure { when(it) {
            is CancellationException -> throw it
        }}

    /** Specifies whether the layer or sublayer can be shown / hidden, false otherwise. */
    override val canChangeVisibility: Boolean
        get() = coreLayerContent.canChangeVisibility

    /** The view name of the Layer. */
    override val name: String
        get() = coreLayerContent.name

    /**
     * Whether or not the layer content is shown in the legend. True to show the layer in the
     * legend; otherwise false.
     */
    override var showInLegend: Boolean
        get() = coreLayerContent.showInLegend
        set(value) {
            coreLayerContent.showInLegend = value
        }

    /** A list of LayerContent that are sublayers or member layers of this layer. */
    private var _subLayerContents: Flow<List<LayerContent>>? = null
    override val subLayerContents: Flow<List<LayerContent>>
        get() = if (_subLayerContents == null) {
            // Created once and cached, so every read returns the same flow over the core sublayer
            // list and does not build a new observer.
            _subLayerContents = ObservableListFlow(coreLayerContent.subLayerContents)
            _subLayerContents!!
        } else _subLayerContents!!

    /** True to make the layer content visible, false to make it invisible. */
    override var isVisible: Boolean
        get() = coreLayerContent.isVisible
        set(value) {
            coreLayerContent.isVisible = value
        }

    /**
     * Specifies whether this LayerContent is visible at the given scale. The [scale] is assumed to
     * be greater than 0 and equal to or less than the current scale. If either doesn't hold, the
     * result is meaningless.
     */
    override fun isVisibleAtScale(scale: Double): Boolean =
        coreLayerContent.isVisibleAtScale(scale)
}
